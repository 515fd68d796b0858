package click.nobiru.mycommon;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the maker's ad thread (click.nobiru.mycommon): no ad service is rebuilt and no
 * network is used. Its thread posts, ad_loop_max_num times, a placeholder banner into the container
 * that adSelect selects. The settings are static fields that the app assigns before the start.
 */
public class MyAdThead extends Thread {

    public static int ad_loop_max_num = 1;
    public static int adSelect;
    public static int ADMOB_R_ID;
    public static int ADMOB_TEST_R_ID;
    public static int AMAZONN_AD_R_ID;

    Activity mActivity;
    Handler mHandler;

    public MyAdThead(Activity _activity, Handler _handler) {
        this.mActivity = _activity;
        this.mHandler = _handler;
    }

    public void startAdThread() {
        start();
    }

    @Override
    public void run() {
        if (adSelect != Lisnner.MyAd.SELECT_ADMOB) {
            return;
        }
        for (int i = 0; i < ad_loop_max_num; i++) {
            mHandler.post(() -> {
                ViewGroup container = (ViewGroup) mActivity.findViewById(ADMOB_R_ID);
                TextView banner = new TextView(mActivity);
                banner.setText("Ad (placeholder)");
                banner.setTextColor(Color.BLACK);
                banner.setBackgroundColor(Color.LTGRAY);
                container.removeAllViews();
                container.addView(banner);
            });
        }
    }
}
