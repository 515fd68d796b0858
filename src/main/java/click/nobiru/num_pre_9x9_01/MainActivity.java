/*
 * Runs the puzzle screen. onCreate loads the layout, configures and starts the ad thread, then has
 * NumPreCommon build the 9x9 grid of EditText cells and deal the first puzzle. Each click handler
 * creates a fresh NumPreCommon. Between clicks, state survives only in that class's static fields
 * and in the views themselves. The digit and delete buttons write straight into the focused cell,
 * and the answer button runs the full check.
 */
package click.nobiru.num_pre_9x9_01;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import click.nobiru.mycommon.Lisnner.MyAd;
import click.nobiru.mycommon.MyAdThead;
import click.nobiru.mycommon.MyConstant;

public class MainActivity extends AppCompatActivity {

    /** 一辺のます数 */
    public static int MASU_NUM = 9;
    /** 選択した広告 */
    int selectAd = 0;
    /** ハンドラ */
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The file name comes from string resources and is stored in a static field of the common
        // library before the ads and the puzzle are set up.
        MyConstant.FILE_INI = getResources().getString(R.string.file_ini);

        //広告セット
        myAdInit();
        //ナンプレ
        setNumPre();

    }

    /**
     * ナンプレ
     */
    public void setNumPre() {
        // createMasu must run before setQuestion, because setQuestion looks up cells by the ids 1
        // to 81 that createMasu assigns.
        NumPreCommon nc = new NumPreCommon(this);

        //マスを作成
        nc.createMasu();

        //ゲームセット
        nc.setQuestion();

    }

    /**
     * 広告ーー初期化
     */
    public void myAdInit() {
        mHandler = new Handler();

        //選択した広告で上書き
        selectAd = MyAd.SELECT_ADMOB;

        //広告ループは一回だけ
        MyAdThead.ad_loop_max_num = 1;
        // These statics configure MyAdThead and are set before startAdThread, so the thread
        // started below sees the AdMob choice and the view ids.
        MyAdThead.adSelect = selectAd;
        MyAdThead.ADMOB_R_ID = R.id.cmAdmobView;
        MyAdThead.ADMOB_TEST_R_ID = R.id.cmAdmobViewTest;

        MyAdThead.AMAZONN_AD_R_ID = R.id.cmAmazonnView;
        new MyAdThead(this, mHandler).startAdThread();

    }

    /**
     * ゲーム+トレーニング 切り替えボタン
     * @param view
     */
    public void onClickGameMode(View view) {
        new NumPreCommon(this).clickGameMode();
    }

    /**
     * 問題レベルを上げる
     * @param view
     */
    public void onClickLevelUp(View view) {
        //レベルアップ・ボタンを隠す
        findViewById(R.id.buttonLevelUp).setVisibility(View.GONE);
        //レベルアップ
        if(NumPreCommon.gameLevel < 8) {
            // Level 8 is the top level: checkAnsSetMsg shows the perfect message there without a
            // level-up button, and game mode then hides 8 × 10 = 80 of the 81 cells.
            NumPreCommon.gameLevel++;
        }
        //新規問題セット
        NumPreCommon nc = new NumPreCommon(this);
        nc.setQuestion();
    }

    /**
     * 数字入力ボタンを押した時
     * @param view
     */
    public void onClickNum(View view) {
        // The pressed button's own label is the digit written into the cell.
        Button nowButton = (Button)view;

        //フォーカスのあるエディットテキストを取得
        EditText nowEditText = (EditText)getCurrentFocus();

        // A touch moves focus only onto hidden cells and the question-count field (see
        // setAnsCellListiner), so the digit lands in whichever of those was touched last.
        if(nowEditText == null) {
            // With nothing focused, the digit goes to cell id 1, the top-left cell.
            nowEditText = (EditText)findViewById(1);
        }
        //文字色
        nowEditText.setTextColor(Color.BLACK);
        //入力した文字をセット
        String num = nowButton.getText().toString();
        nowEditText.setText(num);
        // Puts the cursor after the digit.
        nowEditText.setSelection(num.length());
    }

    /**
     * ゲーム中、新規問題ボタンを押した時
     * @param view
     */
    public void onClickNextQuestion(View view) {
        //新規問題セット
        NumPreCommon nc = new NumPreCommon(this);
        // Deals a new puzzle at the current level without changing the level.
        nc.setQuestion();
    }

    /**
     * 数字削除ボタンを押した時
     * @param view
     */
    public void onClickDelet(View view) {

        //フォーカスのあるエディットテキストを取得
        EditText nowEditText = (EditText)getCurrentFocus();
        // With no focused view, the top-left cell is cleared, as onClickNum falls back to it.
        if(nowEditText == null) {
            nowEditText = (EditText)findViewById(1);
        }

        //クリア
        nowEditText.setText("");
    }

    /**
     * 回答チェック
     * @param view
     */
    public void onClickAns(View view) {
        //チェック
        NumPreCommon nc = new NumPreCommon(this);
        // checkAns recolours the digits, marks clashing cells red and shows the result message.
        nc.checkAns();
    }

    /**
     * 続けるボタン
     * @param view
     */
    public void onClickContenu(View view) {

        //ボタンを隠す
        view.setVisibility(View.GONE);
        //メッセージ
        TextView textView = (TextView)findViewById(R.id.llNumPreMsg);
        // Only the message and this button go away; the grid keeps its entries, so solving can go
        // on.
        textView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * ゲーム終了
     *
     * @param view【終了】ボタン
     */
    public void onClickEndButton(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * ウェブサイトを開く
     * @param view
     */
    public void onClickOpenWebSite(View view) {
        Intent in =
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://puzzle-site.example/"));
        startActivity(in);
    }

    /**
     * youtubeを開く
     * @param view
     */
    public void onClickOpenYoutube(View view) {

        String content = getResources().getString(R.string.https_youtube);
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
        startActivity(in);
    }

}
