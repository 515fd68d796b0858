/*
 * Robolectric tests that drive MainActivity only through its views. Cells are EditTexts with plain
 * ids 1 to 81, which the helpers read row by row. Keypad buttons are found by resource name. The
 * check, continue, level-up, new-question and mode buttons are pressed with performClick. Before
 * each build, start resets NumPreCommon's static level, mode, spinner index and hidden-cell array,
 * so each test begins at level 1 in game mode. fillRightGrid has NumPreCommon.setQuestion1 write a
 * complete grid, which tests then break on purpose.
 */
package click.nobiru.num_pre_9x9_01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screen's jobs, each through the views that the layout binds, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Rebuilt by start before every test, so no test sees another's screen.
     */
    MainActivity activity;

    @Before
    public void start() {
        // NumPreCommon's statics outlive a test inside Robolectric's sandbox.
        NumPreCommon.gameLevel = 1;
        NumPreCommon.gameMode = true;
        NumPreCommon.level_spinner = 0;
        NumPreCommon.hideNumarray = null;
        // setup() runs the activity through create, start and resume, so the first question is
        // already drawn when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Ids are treated as row-major: id = row * 9 + column + 1, so cell 1 is the top-left and cell
     * 81 the bottom-right.
     */
    EditText cell(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The trailing comma after every cell keeps empty cells in their positions, so two grids
     * compare as plain strings.
     */
    String grid() {
        StringBuilder grid = new StringBuilder();
        for (int id = 1; id <= 81; id++) {
            grid.append(text(id)).append(',');
        }
        return grid.toString();
    }

    /**
     * Right after a question is drawn, this equals the number of hidden cells, which tests use as
     * the level's size.
     */
    int emptyCells() {
        int empty = 0;
        for (int id = 1; id <= 81; id++) {
            if (text(id).isEmpty()) {
                empty++;
            }
        }
        return empty;
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The id is resolved by name at run time, so key("7") presses R.id.buttonNum7.
     */
    void key(String digit) {
        click(activity.getResources().getIdentifier("buttonNum" + digit, "id", activity.getPackageName()));
    }

    /** A finger on a view; the host's focus, which Robolectric answers from its shadow, follows. */
    void touch(View view) {
        // Syncing before the touch lets the activity see the focus that was current.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Syncing after the touch makes getCurrentFocus report whatever view the touch focused.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
    }

    int color(int colorId) {
        return activity.getResources().getColor(colorId);
    }

    /** Cell id of the i-th cell of unit u: rows are units 0 to 8, columns 9 to 17, boxes 18 to 26. */
    static int unitCell(int u, int i) {
        // Example: row u=2, i=3 gives 22; column u=11, i=3 gives 30; box u=20 (top-right box), i=4
        // gives row 1, column 7, so 17.
        int n = u % 9;
        if (u < 9) {
            return n * 9 + i + 1;
        }
        if (u < 18) {
            return i * 9 + n + 1;
        }
        return (n / 3 * 3 + i / 3) * 9 + n % 3 * 3 + i % 3 + 1;
    }

    /** Every row, column and box repeats no digit; full ones hold 1 to 9. */
    void assertNoRepeat(boolean full) {
        for (int u = 0; u < 27; u++) {
            Set<String> seen = new HashSet<>();
            for (int i = 0; i < 9; i++) {
                String digit = text(unitCell(u, i));
                // && binds tighter than ||. With full false, an empty cell passes without entering
                // seen, so several empties never count as repeats. Any other text must be new to
                // the unit and a single digit 1 to 9.
                assertTrue("unit " + u, digit.isEmpty() && !full || seen.add(digit) && digit.matches("[1-9]"));
            }
        }
    }

    /**
     * No upper bound is checked, so the caller needs at least one cell of the wanted kind.
     */
    int firstCell(boolean empty) {
        int id = 1;
        while (text(id).isEmpty() != empty) {
            id++;
        }
        return id;
    }

    void fillRightGrid() {
        new NumPreCommon(activity).setQuestion1();
    }

    /**
     * Only the positions change, so each digit still occurs the same number of times in the whole
     * grid.
     */
    void swap(int a, int b) {
        String t = text(a);
        cell(a).setText(text(b));
        cell(b).setText(t);
    }

    void assertIncorrect() {
        click(R.id.buttonAns);
        assertEquals(activity.getString(R.string.in_correct), text(R.id.llNumPreMsg));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonContenu).getVisibility());
    }

    @Test
    public void startShowsLevelOneWithTenEmptyCellsAndColouredBoxes() {
        // Exactly the 81 cells are touchable inside the frame.
        assertEquals(81, ((ViewGroup) activity.findViewById(R.id.llNumPreFrame)).getTouchables().size());
        assertNoRepeat(false);
        // Hidden cells go up by ten per step: level 1 gives 10, level 2 gives 20, spinner index 2
        // gives 30, index 3 gives 40.
        assertEquals(10, emptyCells());
        assertEquals(activity.getString(R.string.level) + 1, text(R.id.textGameLevel));
        // Indexed by box 0 to 8, left to right, then top to bottom: alternating green and red,
        // with yellow in the centre box.
        int[] boxColors = {R.color.colCmGreen2, R.color.colCmRed3, R.color.colCmGreen2, R.color.colCmRed3,
                R.color.colCmYellow3, R.color.colCmRed3, R.color.colCmGreen2, R.color.colCmRed3, R.color.colCmGreen2};
        for (int box = 0; box < 9; box++) {
            for (int i = 0; i < 9; i++) {
                assertEquals(color(boxColors[box]), ((ColorDrawable) cell(unitCell(18 + box, i)).getBackground()).getColor());
            }
        }
    }

    @Test
    public void digitGoesIntoTheTouchedEmptyCellAndClearEmptiesIt() {
        int empty = firstCell(true);
        int given = firstCell(false);
        // An empty cell takes focus, but a given cell does not, so the later digit still lands in
        // the empty cell.
        touch(cell(empty));
        assertTrue(cell(empty).isFocused());
        touch(cell(given));
        assertFalse(cell(given).isFocused());
        key("7");
        assertEquals("7", text(empty));
        assertEquals(color(R.color.colCmBlack), cell(empty).getCurrentTextColor());
        // The 0 key acts as clear.
        click(R.id.buttonNum0);
        assertEquals("", text(empty));
        // This clear runs with no focused view.
        shadowOf(activity).setCurrentFocus(null);
        click(R.id.buttonNum0);
        assertEquals("", text(1));
    }

    @Test
    public void checkMarksARepeatAndContinueHidesTheMessage() {
        fillRightGrid();
        // Copying cell 2's digit into cell 1 repeats it in row 0 and box 0. Because a full grid
        // holds each digit once per column, a lower cell in column 0 also holds it.
        String digit = text(2);
        // Focus is set through the shadow because a touch would not focus a filled cell.
        shadowOf(activity).setCurrentFocus(cell(1));
        key(digit);
        assertIncorrect();
        // Column 0 is checked first: cell 1 and the cell below that already held the digit.
        for (int id = 1; id <= 81; id += 9) {
            if (text(id).equals(digit)) {
                assertEquals(color(R.color.colCmRed), cell(id).getCurrentTextColor());
            }
        }
        click(R.id.buttonContenu);
        assertEquals(View.GONE, activity.findViewById(R.id.llNumPreMsg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonContenu).getVisibility());
    }

    @Test
    public void rightGridOffersLevelUpUntilLevelEight() {
        // After a correct check, level up moves to level 2 with 20 hidden cells and hides its
        // button again.
        fillRightGrid();
        click(R.id.buttonAns);
        assertEquals(activity.getString(R.string.correct), text(R.id.llNumPreMsg));
        click(R.id.buttonLevelUp);
        assertEquals(activity.getString(R.string.level) + 2, text(R.id.textGameLevel));
        assertEquals(20, emptyCells());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonLevelUp).getVisibility());

        // performClick fires even on a hidden button. At level 8 the label stays Level 8, and a
        // correct grid shows the perfect message with no level-up offered.
        NumPreCommon.gameLevel = 8;
        click(R.id.buttonLevelUp);
        assertEquals(activity.getString(R.string.level) + 8, text(R.id.textGameLevel));
        fillRightGrid();
        click(R.id.buttonAns);
        assertEquals(activity.getString(R.string.perfect), text(R.id.llNumPreMsg));
        assertEquals(View.GONE, activity.findViewById(R.id.buttonLevelUp).getVisibility());
    }

    @Test
    public void newQuestionKeepsTheLevel() {
        String before = grid();
        click(R.id.buttonNextQuestion);
        assertNoRepeat(false);
        assertEquals(10, emptyCells());
        // A new question redraws the grid at the same level.
        assertNotEquals(before, grid());
    }

    @Test
    public void trainingHidesTheSpinnerCountAndGameTakesItsLevel() {
        // Training swaps which mode button is enabled, hides the level label and shows the
        // spinner.
        click(R.id.buttonTraining);
        assertTrue(activity.findViewById(R.id.buttonGameMode).isEnabled());
        assertFalse(activity.findViewById(R.id.buttonTraining).isEnabled());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textGameLevel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spinnerQuestionNum).getVisibility());
        ((Spinner) activity.findViewById(R.id.spinnerQuestionNum)).setSelection(2);
        click(R.id.buttonNextQuestion);
        assertEquals(30, emptyCells());

        click(R.id.buttonGameMode);
        assertFalse(activity.findViewById(R.id.buttonGameMode).isEnabled());
        assertTrue(activity.findViewById(R.id.buttonTraining).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textGameLevel).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.spinnerQuestionNum).getVisibility());
        // Game mode takes its level from the spinner: index 2 becomes Level 3.
        assertEquals(activity.getString(R.string.level) + 3, text(R.id.textGameLevel));
    }

    @Test
    public void keypadCountSetsTheHiddenCells() {
        // Touching the count field focuses it, so the keypad types the count there.
        touch(activity.findViewById(R.id.eTextQuestionNum));
        key("5");
        click(R.id.buttonNextQuestion);
        assertEquals(5, emptyCells());
    }

    @Test
    public void countOutsideOneToEightyFallsBackToLevelOrSpinner() {
        EditText count = activity.findViewById(R.id.eTextQuestionNum);
        // Zero, 81, an empty field and non-digits are all refused, and level 1's 10 hidden cells
        // are used instead.
        for (String refused : new String[] {"0", "81", "", "ab"}) {
            count.setText(refused);
            click(R.id.buttonNextQuestion);
            assertEquals(refused, 10, emptyCells());
        }
        click(R.id.buttonTraining);
        ((Spinner) activity.findViewById(R.id.spinnerQuestionNum)).setSelection(3);
        click(R.id.buttonNextQuestion);
        assertEquals(40, emptyCells());
        // Both ends of 1 to 80 are accepted as typed counts and override the spinner.
        count.setText("80");
        click(R.id.buttonNextQuestion);
        assertEquals(80, emptyCells());
        count.setText("1");
        click(R.id.buttonNextQuestion);
        assertEquals(1, emptyCells());
    }

    @Test
    public void endFinishesAndLinksOpenTheirAddresses() {
        click(R.id.buttonWebSite);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The site link opens this fixed address; the video link uses the https_youtube string.
        assertEquals("https://puzzle-site.example/", web.getDataString());
        click(R.id.buttonYoutube);
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals(activity.getString(R.string.https_youtube), youtube.getDataString());
        click(R.id.buttonEnd);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkFailsOnEmptyZeroAndRepeatsInColumnRowOrBoxAlone() {
        for (String bad : new String[] {"", "0"}) {
            fillRightGrid();
            // Cell 40 is row 4, column 3; both an empty cell and 0 fail the check and turn that
            // cell red.
            cell(40).setText(bad);
            assertIncorrect();
            assertEquals(bad, color(R.color.colCmRed), cell(40).getCurrentTextColor());
        }
        fillRightGrid();
        swap(1, 2); // the row and the box stay right
        assertIncorrect();
        fillRightGrid();
        swap(1, 10); // the column and the box stay right
        assertIncorrect();
        assertEquals(color(R.color.colCmRed), cell(1).getCurrentTextColor());
        fillRightGrid();
        // Cells 19 to 27 and 28 to 36 lie in different bands of boxes, so each column keeps its
        // set of digits.
        for (int i = 1; i <= 9; i++) {
            swap(18 + i, 27 + i); // rows 3 and 4 change places: only boxes break
        }
        assertIncorrect();
    }

    @Test
    public void gridBuilderFillsEveryUnitWithOneToNine() {
        // The builder is random, so twenty grids are checked.
        for (int i = 0; i < 20; i++) {
            fillRightGrid();
            assertNoRepeat(true);
        }
    }
}
