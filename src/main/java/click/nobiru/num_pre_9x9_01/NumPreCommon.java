/*
 * Generates, displays and checks 9x9 number-place puzzles inside MainActivity's layout. createMasu
 * builds 81 EditText cells with ids 1 to 81 in row-major order. setQuestion then builds a complete
 * grid from one random row of digits, shuffles columns, verifies the result with checkAns and
 * blanks a random set of cells. The number of blanked cells follows the level, a typed count or
 * the spinner. checkAns tests columns, then rows, then 3x3 boxes, painting offending cells red.
 */
package click.nobiru.num_pre_9x9_01;

import static click.nobiru.num_pre_9x9_01.MainActivity.MASU_NUM;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import click.nobiru.mycommon.MyCreateView;
import click.nobiru.mycommon.MyRand;

/**
 * Instances are rebuilt for every click, so the level, mode, spinner position and hidden-cell ids
 * sit in static fields shared by all instances. In game mode the level grows from level_spinner +
 * 1, and gameLevel × 10 cells are hidden.
 */
public class NumPreCommon {

    Context mContext;
    Activity mActivity;

    /** 1マスのサイズ */
    int masu_width = 100;
    /** フォントサイズ */
    int textSizeNum = 10;
    /** 最尺ゲームレベル（デフォルト） */
    static int gameLevel = 1;
    /** spinner スパレベル　最大値 */
    int spinnerLevelMax = 4;
    /** spinner スパレベル　問題数 */
    int[] spinner_num = {10,20,30,40};
    /** spinner スパレベル */
    static int level_spinner;

    /** 重複判定用 */
    Checker checker = new Checker();
    /** ゲームモード（デフォルト：ゲームモード）
     * 　true ：ゲームモード
     * 　false：トレーニング */
    static boolean gameMode = true;
    /** 入力した値　判定用 */
    boolean imputNum = false;
    /** 隠した番号 */
    static int[] hideNumarray;
    /** 数列配列 */
    int[] setNumarray = 	new int[MASU_NUM * MASU_NUM];


    /**
     * Every instance measures the display again and resizes the digit buttons through setSize, so
     * each click handler that creates one also reapplies those sizes.
     */
    public NumPreCommon(Context _c) {
        this.mContext = _c;                 //ホーム画面
        this.mActivity = (Activity)_c;      //ホーム画面
        //初期設定
        setSize();
    }

    /**
     * ゲーム＆トレーニング ボタン
     */
    public void clickGameMode() {
        if(gameMode == true) {
            //トレーニング（問題数で変動）
            gameMode = false;
        } else {
            //ノーマル・ゲーム
            gameMode = true;
        }
        // The static mode is already flipped, so setGameMode and dispLevelByTextView both see the
        // new value.
        setGameMode(gameMode);
    }

    /**
     * ゲーム＆トレーニング 切り替え
     * @param _gameMode
     */
    public void setGameMode(boolean _gameMode) {

        Button buttonGameMode = (Button)this.mActivity.findViewById(R.id.buttonGameMode);
        Button buttonTraining = (Button)this.mActivity.findViewById(R.id.buttonTraining);
        TextView textGameLevel = (TextView)this.mActivity.findViewById(R.id.textGameLevel);
        Spinner spinnerQuestionNum = (Spinner)this.mActivity.findViewById(R.id.spinnerQuestionNum);

        // Game mode takes the level from the spinner position (position 2 gives level 3); training
        // resets the level to 1 and lets the spinner choose the count.
        if(_gameMode) {
            //ゲーム
            gameLevel = level_spinner + 1;
            //レベル
            dispLevelByTextView();
            //ボタン
            buttonGameMode.setEnabled(false);
            // Each mode disables its own button, so only the other mode can be chosen.
            buttonTraining.setEnabled(true);
            //レベル
            textGameLevel.setVisibility(View.VISIBLE);
            // The level text and the spinner swap visibility; INVISIBLE keeps their space, so the
            // layout does not shift.
            spinnerQuestionNum.setVisibility(View.INVISIBLE);

        } else {
            //トレーニング
            gameLevel = 1;
            //ボタン
            buttonGameMode.setEnabled(true);
            buttonTraining.setEnabled(false);
            //レベル
            textGameLevel.setVisibility(View.INVISIBLE);
            spinnerQuestionNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * サイズ調整
     */
    public void setSize() {
        //マスのサイズ取得
        masu_width = getWidth();
        //数字のサイズ
        textSizeNum = masu_width / 4;
        //ボタンのサイズをセット
        setButtonSize();

    }

    /**
     * 問題をセット
     */
    public void setQuestion() {
        //問題データ作成
        setQuestion1();

        //回答チェック
        if(checkAns()) {

            //メッセージ　かくす
            TextView llNumPreMsg = (TextView)this.mActivity.findViewById(R.id.llNumPreMsg);
            // This runs only when the generated grid passes every check. checkAns has just shown
            // the correct message and possibly the level-up button, so they are hidden again here.
            // If the check fails, the full grid stays visible with the incorrect message and no
            // cells are hidden.
            llNumPreMsg.setVisibility(View.GONE);
            //続けるボタンを隠す
            Button buttonContenu = (Button)this.mActivity.findViewById(R.id.buttonContenu);
            buttonContenu.setVisibility(View.GONE);
            //レベルアップ・ボタンを隠す
            Button buttonLevelUp = (Button)this.mActivity.findViewById(R.id.buttonLevelUp);
            buttonLevelUp.setVisibility(View.GONE);

            //問題セット
            haidQuestionNum();
            // checkAns coloured the grid by the previous question's hidden cells, so repaint it by
            // the new ones.
            setNumColor();
        }

        //色ぬり
        setMasuColor();

    }

    /**
     * 問題制作
     */
    public void setQuestion1() {
        //ランダム９つ
        MyRand mr = new MyRand();
        // These nine values become box 1 row by row; the construction below gives a valid grid
        // only when they are distinct.
        int[] numTate = mr.getRands(MASU_NUM,1,MASU_NUM);

        //問題制作
        int[] questionData = 	new int[MASU_NUM * MASU_NUM];
        //数列作成
        int[] data = createQuestionData(questionData,numTate);

        //縦入れ替え
        data = syaffleDataTate(data);
        // data is column-major after the shuffle, which is why setDataEditTextTateId walks the
        // cells in the same column order.
        setNumarray = data;

        //ＥｄｉｔＴｅｘｔに問題セット
        setDataEditTextTateId(data);
    }

    /**
     * 数字の色をセット
     */
    public void setNumColor() {

        //判定後、一旦全部青に
        int k = 0;
        // Every cell turns blue first, which also clears red marks from an earlier check; hidden
        // cells are then turned black to set the player's entries apart from the given digits.
        for(int i = 0; i < MASU_NUM; i++) {
            for(int j = 0; j < MASU_NUM; j++) {
                k++;
                EditText et = (EditText)this.mActivity.findViewById(k);
                int Col = this.mActivity.getResources().getColor(R.color.colCmBlue);
                et.setTextColor(Col);
            }
        }

        //隠した文字を黒に
        int cnt = 0;
        // hideNumarray stays null until the first haidQuestionNum, so no cell is turned black
        // before then; being static, it still holds the ids when a later instance runs checkAns.
        if(hideNumarray != null) cnt=hideNumarray.length;
        int cnt2 = 0;

        // Runs once per stored id; cn and cnt2 advance together.
        for(int cn = 0; cnt > cnt2; cn++) {
            int no = hideNumarray[cn];
            EditText et = (EditText)this.mActivity.findViewById(no);
            int Col = this.mActivity.getResources().getColor(R.color.colCmBlack);
            et.setTextColor(Col);

            //カウント
            cnt2++;
        }
    }

    /**
     * 回答チェック
     * @return
     */
    public boolean checkAns() {

        //数字の色をセット
        setNumColor();

        //縦チェック
        if(checkAnsTate() == false) {
            // The checks stop at the first failing kind of unit, so only that check's red marks
            // and message appear.
            return false;
        }

        //横チェック
        if(checkAnsYoko() == false) {
            return false;
        }

        //ＢＯＸチェック
        if(checkAnsBox() == false) {
            return false;
        }

        // All 27 units passed, and checkAnsBox has left the correct message showing.
        return true;
    }

    /**
     * 回答チェックーーBOX
     * @return boolean
     */
    public boolean checkAnsBox() {

        //3x3ボックスのマスID
        int[][] BOX = {
                {1,2,3,10,11,12,19,20,21},
                {4,5,6,13,14,15,22,23,24},
                {7,8,9,16,17,18,25,26,27},
                {28,29,30,37,38,39,46,47,48},
                {31,32,33,40,41,42,49,50,51},
                {34,35,36,43,44,45,52,53,54},
                {55,56,57,64,65,66,73,74,75},
                {58,59,60,67,68,69,76,77,78},
                {61,62,63,70,71,72,79,80,81}
        };

        // BOX lists each 3x3 box's ids row by row, with boxes ordered left to right, then top to
        // bottom. retId stays 0 while every cell is a digit 1 to 9 not yet seen in its box; the
        // first bad cell's id ends both loops.
        int retId = 0;
        for(int box = 0; box < MASU_NUM; box++) {
            //正解チェック判定用　初期化
            initChecker();
            //重複チェック
            for(int id = 0; id < MASU_NUM; id++) {
                //重複を判定
                retId = checkInputError(BOX[box][id],checker);
                if(retId != 0) {
                    break;
                }
            }
            if(retId != 0) {
                break;
            }
        }

        // checkAnsSetMsg turns the result into the message and the button states.
        return checkAnsSetMsg(retId);
    }

    /**
     * 回答チェックーー縦
     * @return boolean
     */
    public boolean checkAnsTate() {

        //マスID
        int[][] tateId = getTateId();

        // tateId[a] is column a+1 from top to bottom; for example, column 1 is 1, 10, 19 ... 73.
        int retId = 0;
        for(int a = 0; a < MASU_NUM; a++) {
            //正解チェック判定用　初期化
            initChecker();
            //重複チェック
            for(int b = 0; b < MASU_NUM; b++) {
                //重複を判定
                retId = checkInputError(tateId[a][b],checker);
                if(retId != 0) {
                    break;
                }
            }
            if(retId != 0) {
                break;
            }
        }

        return checkAnsSetMsg(retId);
    }

    /**
     * 回答チェックーー横
     * @return boolean
     */
    public boolean checkAnsYoko() {

        //重複チェック
        int a = 0;
        int b = 0;
        int k = 0;
        int retId = 0;

        for(a = 0; a < MASU_NUM; a++) {
            //正解チェック判定用　初期化
            initChecker();
            for(b = 0; b < MASU_NUM; b++) {
                // k keeps counting across rows, so row a covers ids 9a+1 to 9a+9.
                k++;

                //重複を判定
                retId = checkInputError(k,checker);
                if(retId != 0) {
                    break;
                }
            }
            if(retId != 0) {
                break;
            }
        }

        return checkAnsSetMsg(retId);
    }

    /**
     * 回答判定
     * @param retId
     * @return
     */
    public boolean checkAnsSetMsg(int retId) {

        // retId 0 means every checked cell passed; any other value is the id of the first bad
        // cell. The message is shown in both cases.
        boolean rValue = false;

        //メッセージ
        TextView textView = (TextView)this.mActivity.findViewById(R.id.llNumPreMsg);
        textView.setVisibility(View.VISIBLE);

        if(retId == 0) {
            //正解
            if(gameLevel == 8) {
                //パーフェクト
                textView.setText(this.mActivity.getResources().getString(R.string.perfect));
            } else {
                //正解
                textView.setText(this.mActivity.getResources().getString(R.string.correct));
            }

            // Below level 8, a correct answer offers the level-up button; at level 8 the perfect
            // text appears and the button is left as it is.
            if(gameLevel < 8) {
                //レベルアップ・ボタンを表示
                Button buttonLevelUp = (Button) this.mActivity.findViewById(R.id.buttonLevelUp);
                buttonLevelUp.setVisibility(View.VISIBLE);
            }

            rValue = true;

        } else {
            //不正解
            textView.setText(this.mActivity.getResources().getString(R.string.in_correct));

            //続けるボタンを表示
            Button buttonContenu = (Button)this.mActivity.findViewById(R.id.buttonContenu);
            // A wrong answer offers the continue button, which hides this message again.
            buttonContenu.setVisibility(View.VISIBLE);

            //レベルアップ・ボタンを隠す
            Button buttonLevelUp = (Button)this.mActivity.findViewById(R.id.buttonLevelUp);
            buttonLevelUp.setVisibility(View.GONE);

        }
        return rValue;
    }

    /**
     * マスID縦リスト
     * @return
     */
    public int[][] getTateId(){
        int[][] tateId = new int[MASU_NUM][MASU_NUM]  ;
        for(int i = 0; i < MASU_NUM; i++) {
            // Column i+1 starts at id i+1 and steps down by 9 per row; i = 1 gives 2, 11, 20 ...
            // 74.
            int id = i + 1;
            for(int j = 0; j < MASU_NUM; j++) {
                tateId[i][j] = id;
                id += MASU_NUM;
            }
        }
        return tateId;
    }

    /**
     * 縦に見て　３列を並べ替え
     *
     * @param kijun1
     * @param kijun2
     * @return id
     */
    public int syaffleDataTate1(int kijun1, int kijun2, int id, int[] data, int[] questionData) {

        //ランダム ３つの列をどの順に並べるか
        MyRand mr = new MyRand();
        // The three column numbers between kijun1 and kijun2 set the order of the columns inside
        // this band; reordering columns within one band keeps every row, column and box valid,
        // provided the three numbers are distinct.
        int[] numTate = mr.getRands(3,kijun1,kijun2);


        int[][] tateId = getTateId();

        for(int i0 = 0; i0 < 3; i0++){
            int num = numTate[i0];

            for(int i = 0; i < MASU_NUM; i++){
                //入れ替え
                data[id] = questionData[tateId[num-1][i] - 1];
                id++;
            }
        }

        // Returns the next free slot: 27 after the first band, 54 after the second and 81 after
        // the third.
        return id;
    }

    /**
     * 縦を入れ替え
     * @param questionData
     * @return
     */
    public int[] syaffleDataTate(int[] questionData){
        //縦入れ替え
        int[] data = 	new int[MASU_NUM * MASU_NUM];
        //1・2・3の列を並べ替え
        int id = syaffleDataTate1(1,3,0,data,questionData);
        //4・5・6の列を並べ替え
        id = syaffleDataTate1(4,6,id,data,questionData);
        //7・8・9の列を並べ替え
        id = syaffleDataTate1(7,9,id,data,questionData);

        // data is now column-major: slots 0-8 hold the first placed column, slots 9-17 the second,
        // and so on.
        return data;
    }

    /**
     * 問題制作
     *
     * @param numTate
     *            横ライン
     */
    public int[] createQuestionData(int[] questionData,int[] numTate) {

        //１番目のボックス
        int[] dataMasu = {1,2,3,10,11,12,19,20,21};
        // Box 1 takes numTate row by row: values 1-3 go on grid row 1, 4-6 on row 2 and 7-9 on row
        // 3.
        setQuestionData(questionData,dataMasu,numTate);
        int[] keepNumTate = numTate;

        //２番目のボックス
        dataMasu = new int[] {4,5,6,13,14,15,22,23,24};
        // ikouDataYoko moves the box rows down by one. With numTate 1..9, box 2 gets 7,8,9 / 1,2,3
        // / 4,5,6 and box 3 gets 4,5,6 / 7,8,9 / 1,2,3, so each grid row holds all nine values.
        numTate = ikouDataYoko(numTate);
        setQuestionData(questionData,dataMasu,numTate);

        //３番目のボックス
        dataMasu = new int[] {7,8,9,16,17,18,25,26,27};
        numTate = ikouDataYoko(numTate);
        setQuestionData(questionData,dataMasu,numTate);

        //４番目のボックス（１番目を縦に移動）
        dataMasu = new int[] {28,29,30,37,38,39,46,47,48};
        // The next band starts from box 1 shifted by one cell (1..9 becomes 9,1,2 ... 8), so no
        // column repeats box 1's values; keepNumTate is updated so that box 7 shifts from box 4.
        numTate = ikouDataTate(keepNumTate);
        keepNumTate = numTate;
        setQuestionData(questionData,dataMasu,numTate);

        //５番目のボックス
        dataMasu = new int[] {31,32,33,40,41,42,49,50,51};
        numTate = ikouDataYoko(numTate);
        setQuestionData(questionData,dataMasu,numTate);

        //６番目のボックス
        dataMasu = new int[] {34,35,36,43,44,45,52,53,54};
        numTate = ikouDataYoko(numTate);
        setQuestionData(questionData,dataMasu,numTate);

        //７番目のボックス（４番目を縦に移動）
        dataMasu = new int[] {55,56,57,64,65,66,73,74,75};
        // Box 7 shifts box 4 once more (1..9 would become 8,9,1 ... 7), which makes every grid
        // column hold all nine values.
        numTate = ikouDataTate(keepNumTate);
        setQuestionData(questionData,dataMasu,numTate);

        //８番目のボックス
        dataMasu = new int[] {58,59,60,67,68,69,76,77,78};
        numTate = ikouDataYoko(numTate);
        setQuestionData(questionData,dataMasu,numTate);

        //９番目のボックス
        dataMasu = new int[] {61,62,63,70,71,72,79,80,81};
        numTate = ikouDataYoko(numTate);
        setQuestionData(questionData,dataMasu,numTate);

        //リターン
        return questionData;
    }

    /**
     * 数列を可変位置に変換
     *
     * @param questionData
     *            数列配列
     * @param dataMasu
     *            セットしたい枠ID
     * @param numTate
     *            数列
     */
    public void setQuestionData(int[] questionData, int[] dataMasu, int[] numTate) {

        // dataMasu holds 1-based cell ids, so id - 1 indexes the 81-slot array.
        for (int i = 0; i < MASU_NUM; i++) {

            //１個ずつＩＮＳＥＲＴ
            questionData[dataMasu[i] - 1] = numTate[i];
        }
    }

    /**
     * 数列を横に移動
     *
     * @param numTate
     * @return
     */
    public int[] ikouDataYoko(int[] numTate) {

        //移動変換
        int[] henkanTate = {7,8,9,1,2,3,4,5,6};

        //変換
        int[] newia = new int[MASU_NUM];
        // henkanTate gives the 1-based source position for each slot: the last three values move
        // to the front.
        for(int i = 0; i < MASU_NUM; i++) {
            //移動
            newia[i] = numTate[henkanTate[i] - 1];
        }
        return newia;
    }

    /**
     * 数列を縦に移動
     *
     * @param numTate
     * @return
     */
    public int[] ikouDataTate(int[] numTate) {

        //移動変換
        int[] henkanTate = {9,1,2,3,4,5,6,7,8};

        //変換
        int[] newia = new int[MASU_NUM];
        // Moves the last value to the front and shifts the rest right by one.
        for (int i = 0; i < MASU_NUM; i++) {
            //移動
            newia[i] = numTate[henkanTate[i] - 1];
        }

        return newia;
    }

    /**
     * EdＩｔＴｅｘｔのＩＤを直接指定(入れ替え可能）
     * @param data
     */
    public void setDataEditTextTateId(int[] data) {
        EditText eTextS = null;
        int k = 0;

        //マスID
        int[][] tateId = getTateId();

        for (int i = 0; i < MASU_NUM; i++) {

            for (int j = 0; j < MASU_NUM; j++) {
                //ＩＤ確認
                int eTextId = tateId[i][j];
                // Cells are filled column by column, matching the order in which syaffleDataTate
                // wrote data. Resetting the listener to no-focus undoes the touch focus that the
                // previous puzzle's hidden cells had.
                eTextS = (EditText) this.mActivity.findViewById(eTextId);
                //クリック・イベント（アンケイト）
                setAnsCellListiner(eTextS,false);

                //文字のセット
                try {
                    eTextS.setText(Integer.toString(data[k]));
                } catch (Exception e) {
                    // If data is shorter than 81, the index error leaves this cell blank.
                    eTextS.setText("");
                }
                //カウント
                k++;
            }
        }
    }

    /**
     * テキストビューのレベルの表示
     */
    public void dispLevelByTextView(){

        if(gameMode == false) {
            // Training mode keeps the level text hidden, so it is not updated.
            return;
        }

        //テキストビューのレベルの表示
        TextView tv = (TextView)this.mActivity.findViewById(R.id.textGameLevel);
        String level = this.mActivity.getResources().getString(R.string.level);
        // Shows the level string followed by the number, e.g. the prefix then 3.
        tv.setText(level +  gameLevel);

    }

    /**
     * 問題数エディットテキストの値
     * 問題数を返す
     * @return
     */
    public int getEditTextQuestionNum() {

        int rValue;

        //問題数エディットテキストの値
        EditText eTextQuestionNum = (EditText)this.mActivity.findViewById(R.id.eTextQuestionNum);

        //数値以外は弾く
        if(eTextQuestionNum.getText().toString() == "") {
            //リターン
            imputNum = false;
            return -1;
        }    try {
            //数値変換エラーなら弾く
            rValue = Integer.parseInt(eTextQuestionNum.getText().toString());
        } catch (Exception ex) {
            //リターン
            imputNum = false;
            // Empty or non-numeric text ends here with -1 and imputNum false.
            return -1;

        }    if(1 <= rValue && rValue <= 80) {
            //正しい入力値なのでそのまま返す
            imputNum = true;
            // The range 1 to 80 always leaves at least one of the 81 cells showing.
            return rValue;
        }

        //入力値が正しくない場合
        imputNum = false;
        return -1;
    }

    /**
     * 問題数を返す
     * @return int
     */
    public int getQuestionNum() {

        //問題数エディットテキストの値
        int retNum = getEditTextQuestionNum();

        // A valid typed count overrides the mode and also sets the level to count / 10. For
        // example, 35 gives level 3 and spinner position 2, while 5 gives level 0 and leaves the
        // spinner position alone.
        if(imputNum == true) {
            //問題数からレベルを設定
            gameLevel = retNum / 10;
            if(0 < gameLevel && gameLevel <= spinnerLevelMax) {
                //スパレベルの登録位置（数値１多い）
                level_spinner = gameLevel -1;
            }
            //レベルの表示
            dispLevelByTextView();
            return retNum;
        }

        if(gameMode == true) {
            //レベルの表示
            dispLevelByTextView();
            //レベルから問題数を算出
            int num = gameLevel * 10;
            // A level of 0, reachable through a typed count under 10, still hides 1 cell.
            if(num < 1) {
                num = 1;
            }
            return num;
        }

        //スパレベルから問題数を算出
        Spinner spinnerQuestion = (Spinner)this.mActivity.findViewById(R.id.spinnerQuestionNum);
        // Training reads the spinner and stores its position; for example, position 1 hides 20
        // cells.
        level_spinner = spinnerQuestion.getSelectedItemPosition();
        return spinner_num[level_spinner];
    }

    /**
     * 問題をかくす
     */
    public void haidQuestionNum() {

        //問題数を返す
        int questionNum = getQuestionNum();

        //問題をかくす
        int squeer = MASU_NUM * MASU_NUM;
        MyRand mr = new MyRand();
        // getRands picks questionNum cell ids between 1 and 81; the ids are kept in hideNumarray
        // for later colouring.
        int[] numhide = mr.getRands(questionNum,1, squeer);
        EditText eTextS = null;
        // Ends as the last hidden id, which receives focus after the loop.
        int hideId = 1;

        //マスIDの保存変数
        hideNumarray = numhide;
        // Each hidden cell is cleared and given a listener that takes focus on touch, so the digit
        // buttons can fill it.
        for(int i = 0; i < questionNum; i++) {

            hideId = numhide[i];

            eTextS = (EditText)this.mActivity.findViewById(hideId);
            //クリック・イベント（アンケイト）
            setAnsCellListiner(eTextS,true);
            //クリア
            eTextS.setText("");
        }

        //最後に隠したマスへフォーカス
        setFoucus(hideId);
    }

    /**
     * ます目色
     */
    public void setMasuColor() {

        //３ｘ３マスのＩＤ
        int[][] boxId = 	{
                { 1, 2, 3,10,11,12,19,20,21},
                { 4, 5, 6,13,14,15,22,23,24},
                { 7, 8, 9,16,17,18,25,26,27},
                {28,29,30,37,38,39,46,47,48},
                {31,32,33,40,41,42,49,50,51},
                {34,35,36,43,44,45,52,53,54},
                {55,56,57,64,65,66,73,74,75},
                {58,59,60,67,68,69,76,77,78},
                {61,62,63,70,71,72,79,80,81} };

        //色のＩＤ配列
        int[] colG = new int[MASU_NUM];

        //１行目
        colG[0] = this.mActivity.getResources().getColor(R.color.colCmGreen2);
        colG[1] = this.mActivity.getResources().getColor(R.color.colCmRed3);
        colG[2] = this.mActivity.getResources().getColor(R.color.colCmGreen2);
        //２行目
        colG[3] = this.mActivity.getResources().getColor(R.color.colCmRed3);
        colG[4] = this.mActivity.getResources().getColor(R.color.colCmYellow3);
        colG[5] = this.mActivity.getResources().getColor(R.color.colCmRed3);
        //３行目
        colG[6] = this.mActivity.getResources().getColor(R.color.colCmGreen2);
        colG[7] = this.mActivity.getResources().getColor(R.color.colCmRed3);
        colG[8] = this.mActivity.getResources().getColor(R.color.colCmGreen2);

        // Box hYoko gets colG[hYoko]: green for corner boxes, red for edge boxes and yellow for
        // the centre, so boxes that share a side never share a colour.
        EditText eText = null;
        int hYoko;
        for(hYoko = 0; hYoko < MASU_NUM; hYoko++) {	// ボックスでループ
            //１マスずつ色をセット
            for(int j = 0; j < MASU_NUM; j++) {
                //ID
                int id = boxId[hYoko][j];
                eText = (EditText)this.mActivity.findViewById(id);
                //背景色セット
                eText.setBackgroundColor(colG[hYoko]);
            }
        }
    }

    /**
     * 正解チェック判定用　初期化
     */
    public void initChecker() {
        //正解チェック判定用　初期化
        for(int i = 0; i < MASU_NUM; i++) {
            // Clears the seen flags and stored ids for the nine digits before each row, column or
            // box.
            checker.repet[i] = false;
            checker.id[i] = 0;
        }
    }

    /**
     * 回答判定 １個を判定
     *
     * @param _id
     *            判定ID
     * @param checker2
     * @return
     */
    public int checkInputError(int _id, Checker checker2) {
        // Returns 0 when the cell holds a digit 1 to 9 not yet seen in the current unit; otherwise
        // it paints the cell red and returns the cell's id.
        EditText eT = (EditText) this.mActivity.findViewById(_id);
        int sN=0;

        //数字変換（失敗→NG）
        try {
            //数値変換エラーなら弾く
            sN = Integer.parseInt(eT.getText().toString());
        }
        catch (Exception ex) {
            //異常
            eT.setTextColor(this.mActivity.getResources().getColor(R.color.colCmRed));
            //戻り値（出力）
            return _id;
        }
        //1～９以外は誤り
        if(sN < 1 || MASU_NUM < sN) {
            // Values such as 0 or 10 parse but fall outside 1 to 9.
            eT.setTextColor(this.mActivity.getResources().getColor(R.color.colCmRed));
            return _id;
        }

        //重複判定
        if(checker2.repet[sN - 1] == true) {
            //重複の色１
            eT.setTextColor(this.mActivity.getResources().getColor(R.color.colCmRed));
            //重複の色２
            EditText eT2 = (EditText) this.mActivity.findViewById(checker2.id[sN - 1]);
            // checker2.id holds the cell where this digit was first seen, so both clashing cells
            // turn red.
            eT2.setTextColor(this.mActivity.getResources().getColor(R.color.colCmRed));
            //戻り値（出力）
            return _id;
        }
        // Records the digit and its cell for the later cells of the same unit.
        checker2.id[sN - 1] = _id;
        checker2.repet[sN - 1] = true;

        //正常値
        return 0;
    }

    /**
     * セル作製
     */
    public void createMasu() {

        //spinner
        Spinner spinnerQuestionNum = (Spinner)this.mActivity.findViewById(R.id.spinnerQuestionNum);
        // Shows the spinner position held in the static field.
        spinnerQuestionNum.setSelection(level_spinner);

        MyCreateView my = new MyCreateView(mContext);
        LinearLayout llMasu = (LinearLayout)this.mActivity.findViewById(R.id.llNumPreFrame);

        //問題数エディットテクスト
        EditText eTextS = (EditText)this.mActivity.findViewById(R.id.eTextQuestionNum);
        // The question-count field takes focus on touch, so the digit buttons can type into it.
        setAnsCellListiner(eTextS,true);

        //ＬＩＮＥＡＲ９個
        LinearLayout line = my.createLinearLayout();
        LinearLayout llMasu_s = my.createLinearLayout();
        llMasu_s.setOrientation(LinearLayout.VERTICAL);

        int width = this.masu_width;
        int id = 0;

        for(int hYoko = 0; hYoko < MASU_NUM; hYoko++) {	// //横
            for(int tHate = 0; tHate < MASU_NUM; tHate++) {	  //縦

                // Ids run 1 to 81 row by row: row r, column c gets 9(r-1)+c. Grid cells start out
                // unfocusable by touch.
                id++;
                //ＥｄｉｔＴｅｘｔ
                eTextS = createEditText(id,width,width);
                //クリック・イベント
                setAnsCellListiner(eTextS,false);
                //ＬＩＮＥＡＲに入れ込み
                line.addView(eTextS);
                //Margin
                setMagin(eTextS);

            }
            //ＬＩＮＥＥＡＲ表示
            llMasu_s.addView(line);

            //次の行のＬＩＮＥを作成
            line = my.createLinearLayout();
        }
        //全セルを表示
        llMasu.addView(llMasu_s);

        //ゲーム・ボタン
        setGameMode(gameMode);

    }

    /**
     * マージンをセット
     *
     * @param eText
     */
    public void setMagin(EditText eText) {

        // The cell must already be inside its row: addView gives it LinearLayout params, which
        // carry margins, and before that getLayoutParams returns null.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) eText.getLayoutParams();
        // A 170-pixel cell gets 1 pixel on each side; anything below 1 is raised to 1.
        int mgn = this.masu_width / 100;
        if(mgn < 1) {
            mgn = 1;
        }
        params.setMargins(mgn, mgn, mgn, mgn);
        eText.setLayoutParams(params);
    }

    /**
     * フォーカス
     */
    public void setFoucus(int _id) {
        this.mActivity.findViewById(_id).requestFocus();
    }

    /**
     *
     * @param ID
     * @param width
     * @param height
     * @return EditText
     */
    public EditText createEditText(int ID,int width,int height) {

        EditText ed = new EditText(mContext);

        ed.setGravity(Gravity.CENTER);   // 中央寄せ
        ed.setWidth(width);    // 正方形化
        ed.setHeight(height);	// 正方形化
        ed.setId(ID);
        // The id is shown as placeholder text until setQuestion writes the puzzle.
        ed.setText(String.valueOf(ID));
        // textSizeNum is used in dip here, a quarter of the cell side.
        ed.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSizeNum);
        ed.setPadding(0,0,0,0);

        return ed;
    }

    /**
     * セルクリック・イベント セット
     *
     * @param eTextS
     * @param focusOnTouch
     *            true：タッチでフォーカスを移す
     * @return eTextS
     */
    public EditText setAnsCellListiner(EditText eTextS, boolean focusOnTouch) {
        // Replaces any earlier touch listener, which is how setDataEditTextTateId and
        // haidQuestionNum switch a cell's touch behaviour.
        eTextS.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(focusOnTouch) {
                    //フォーカス
                    v.requestFocus();
                }
                //キーボードを閉じる
                noKeyboed();
                // Returning true consumes the touch, so the EditText's own touch handling (cursor
                // and soft keyboard) does not run; digits come from the number buttons instead.
                return true;
            }
        });
        return eTextS;
    }

    /**
     * キーボードを閉じる
     */
    public void noKeyboed() {

        //キーボード
        InputMethodManager inputMethodManager = (InputMethodManager)this.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the view that currently has focus.
        inputMethodManager.hideSoftInputFromWindow(
                this.mActivity.getCurrentFocus().getWindowToken(),0);
    }

    /**
     * ボタンのサイズをセット
     */
    public void setButtonSize() {
        Button buttonNum;
        int sz = this.textSizeNum;
        //数字ボタンの文字サイズ
        buttonNum = (Button)this.mActivity.findViewById(R.id.buttonNum1);
        // Digit buttons reuse the cells' text size; setTextSize(float) treats the number as sp.
        buttonNum.setTextSize(sz);
        buttonNum = (Button)this.mActivity.findViewById(R.id.buttonNum2);
        buttonNum.setTextSize(sz);
        buttonNum = (Button)this.mActivity.findViewById(R.id.buttonNum3);
        buttonNum.setTextSize(sz);
        buttonNum = (Button)this.mActivity.findViewById(R.id.buttonNum4);
        buttonNum.setTextSize(sz);
        buttonNum = (Button)this.mActivity.findViewById(R.id.buttonNum5);
        buttonNum.setTextSize(sz);
        buttonNum = (Button)this.mActivity.findViewById(R.id.buttonNum6);
        buttonNum.setTextSize(sz);
        buttonNum = (Button)this.mActivity.findViewById(R.id.buttonNum7);
        buttonNum.setTextSize(sz);
        buttonNum = (Button)this.mActivity.findViewById(R.id.buttonNum8);
        buttonNum.setTextSize(sz);
        buttonNum = (Button)this.mActivity.findViewById(R.id.buttonNum9);
        buttonNum.setTextSize(sz);

        buttonNum = (Button)this.mActivity.findViewById(R.id.buttonNum0);
        buttonNum.setTextSize(sz);
    }

    /**
     * マスのサイズ取得
     *
     * @return
     */
    public int getWidth() {
        // Element 1 of getDisplaySize is read as the height. Twenty percent is removed and the
        // rest is split over 9 cells with integer division, e.g. 1920 - 384 = 1536, and 1536 / 9 =
        // 170 pixels.
        MyCreateView mC = new MyCreateView(mContext);
        //ディスプレイ・サイズ
        int[] ia = mC.getDisplaySize();
        //縦を取得
        int h = ia[1];

        //縦の２割を除いた残り
        double sn = h * 0.2;
        //SIZE
        int size = (h - (int)sn) / MASU_NUM;
        return size;
    }

    /**
     * 正解チェック判定用クラス
     */
    class Checker {
        /**
         * repet[d-1] marks digit d as seen in the current unit, and id[d-1] is the cell where it
         * was seen.
         */
        boolean[] repet = new boolean[MASU_NUM];
        int[] id = new int[MASU_NUM];
    }

}
