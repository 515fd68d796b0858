package click.nobiru.num_pre_9x9_01;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, as its host does it (see README): Robolectric builds MainActivity through its
 * whole start, in landscape (robolectric.properties), and this prints what the screen shows.
 * Run with -Dtest=StartApp; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StringBuilder screen = new StringBuilder();
        for (int id = 1; id <= 81; id++) {
            String cell = ((TextView) activity.findViewById(id)).getText().toString();
            screen.append(cell.isEmpty() ? "." : cell).append(id % 9 == 0 ? "\n" : " ");
        }
        screen.append(((TextView) activity.findViewById(R.id.textGameLevel)).getText()).append('\n');
        TextView message = activity.findViewById(R.id.llNumPreMsg);
        if (message.getVisibility() == View.VISIBLE) {
            screen.append(message.getText()).append('\n');
        }
        System.out.print(screen);
    }
}
