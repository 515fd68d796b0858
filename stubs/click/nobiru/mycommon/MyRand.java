package click.nobiru.mycommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Replacement for the maker's common library (click.nobiru.mycommon), which is not served anywhere:
 * only the member that this app calls.
 */
public class MyRand {

    /**
     * @return num distinct random ints from min to max, both included
     */
    public int[] getRands(int num, int min, int max) {
        List<Integer> all = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            all.add(i);
        }
        Collections.shuffle(all);
        int[] rands = new int[num];
        for (int i = 0; i < num; i++) {
            rands[i] = all.get(i);
        }
        return rands;
    }
}
