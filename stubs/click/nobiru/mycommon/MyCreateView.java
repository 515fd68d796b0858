package click.nobiru.mycommon;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

/**
 * Replacement for the maker's common library (click.nobiru.mycommon), which is not served anywhere:
 * only the members that this app calls.
 */
public class MyCreateView {

    Context mContext;

    public MyCreateView(Context _c) {
        this.mContext = _c;
    }

    /**
     * @return a new, horizontal LinearLayout
     */
    public LinearLayout createLinearLayout() {
        return new LinearLayout(mContext);
    }

    /**
     * @return the display's {width, height} in pixels
     */
    public int[] getDisplaySize() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return new int[] {dm.widthPixels, dm.heightPixels};
    }
}
