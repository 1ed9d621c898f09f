/*
 * Drives the quiz screens in Robolectric against StubServer and the Seed tables. Each test seeds a
 * category and its questions, then opens QuizMain. It picks the category row from the "current" or
 * "archived" tab through tapCategory, then builds whichever screen that tap started from its
 * recorded intent. setUp starts the server, seeds a user with 50 coins and sets that user's email
 * in UserDetailEntity before any screen opens. Server answers arrive on the main looper, so
 * waitFor polls a condition while idling that looper rather than asserting at once.
 */
package com.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravavik.social.CacheSharedData;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class QuizPlayTest {
    private Application app;

    @Before
    public void setUp() {
        // The server must be running before Seed writes to it and before any screen sends a
        // request.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        Seed.user("ana@example.com", "secret1", "Ana", "Roy");
        Seed.coins("ana@example.com", 50, "Welcome");
        UserDetailEntity.getInstance(app).setEmail("ana@example.com", "test");
    }

    /**
     * Polls done up to 200 times, idling the main looper and sleeping 50 ms between tries, so it
     * gives up after about 10 s without failing; the caller's next assertion is what shows a
     * timeout.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // This last idle runs tasks posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the quiz home, waits for the category list of the tab ("current"/"archived") and taps its first row. */
    private Intent tapCategory(QuizMain main, String tab) throws Exception {
        Fragment f = null;
        // Picks the fragment whose "from" argument names the tab; with several matches the last
        // one wins, and with none f stays null and the next line throws.
        for (Fragment g : main.getSupportFragmentManager().getFragments()) if (tab.equals(g.getArguments().getString("from"))) f = g;
        final ListView list = (ListView) f.getView().findViewById(R.id.lv_quizcategory);
        // The list fills in the background, and each test seeds exactly one category, so one row
        // means it has loaded.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Under Robolectric a ListView has no child rows until they are laid out; populateItems
        // creates them so getChildAt(0) is not null.
        shadowOf(list).populateItems();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // When the category may not be opened, no intent is recorded and null is returned, as
        // tooFewCoinsKeepTheQuizClosed expects.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aQuizIsPlayedToItsReport() throws Exception {
        // The final argument of each question matches the option these tests treat as right: 1 is
        // option A ("10000") here and 3 is option C ("2 litres") below.
        Map<String, Object> c = Seed.quizCategory("Healthy habits", 20, 10);
        Seed.question(c.get("categoryId"), "Daily steps goal?", "10000", "10", "1", "0", 1);
        Seed.question(c.get("categoryId"), "Water a day?", "none", "a cup", "2 litres", "sand", 3);
        QuizMain main = Robolectric.buildActivity(QuizMain.class).setup().get();

        final QuizBoardNew board = Robolectric.buildActivity(QuizBoardNew.class, tapCategory(main, "current")).setup().get();
        final TextView question = board.findViewById(R.id.tv_quiz_question);
        waitFor(() -> question.getText().toString().contains("Daily steps"));
        board.findViewById(R.id.linearquestionA).performClick();   // right
        board.findViewById(R.id.rl_buttonLayout).performClick();
        // Advancing the looper clock by a second lets the delayed step to the next question run
        // before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Q: Water a day?", question.getText().toString());
        board.findViewById(R.id.linearquestionB).performClick();   // wrong
        board.findViewById(R.id.rl_buttonLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both answers must be stored and the board must be finishing before the coin balance is
        // checked.
        waitFor(() -> Seed.rows("quizAnswers").size() == 2 && board.isFinishing());
        // The 50 coins seeded in setUp are expected to end at 55 after one right and one wrong
        // answer.
        assertEquals(55, Seed.balance("ana@example.com"));

        // Once played, the category is picked from the archived tab, and that tap opens the report
        // instead of the board.
        final QuizReportNew report = Robolectric.buildActivity(QuizReportNew.class, tapCategory(main, "archived")).setup().get();
        final TextView score = report.findViewById(R.id.tv_quizscroe);
        waitFor(() -> score.getText().toString().contains("/"));
        // Right answers over questions: A was right on the first question and B wrong on the
        // second, giving 1/2.
        assertEquals("1/2", score.getText().toString());
        assertEquals("5 points", ((TextView) report.findViewById(R.id.tv_circle_credit)).getText().toString());
    }

    @Test
    public void anAnswerKeepsTheCachedQuestions() throws Exception {
        Map<String, Object> c = Seed.quizCategory("Healthy habits", 20, 10);
        Seed.question(c.get("categoryId"), "Daily steps goal?", "10000", "10", "1", "0", 1);
        Seed.question(c.get("categoryId"), "Water a day?", "none", "a cup", "2 litres", "sand", 3);
        QuizMain main = Robolectric.buildActivity(QuizMain.class).setup().get();

        // The intent is kept because its categoryID extra is the key of the cached quiz read
        // below.
        Intent start = tapCategory(main, "current");
        final QuizBoardNew board = Robolectric.buildActivity(QuizBoardNew.class, start).setup().get();
        final TextView question = board.findViewById(R.id.tv_quiz_question);
        waitFor(() -> question.getText().toString().contains("Daily steps"));
        board.findViewById(R.id.linearquestionA).performClick();
        board.findViewById(R.id.rl_buttonLayout).performClick();
        // Waits only for the first stored answer; the quiz is left unfinished.
        waitFor(() -> Seed.rows("quizAnswers").size() == 1);
        // The sleep and idle give any cache write that follows the stored answer time to land
        // before it is read.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        String cached = new CacheSharedData(app).getCurrentQuizById(start.getStringExtra("categoryID"));
        assertTrue(cached, cached.contains("Water a day?"));
    }

    @Test
    public void tooFewCoinsKeepTheQuizClosed() throws Exception {
        // The 80 here is more than the 50 coins seeded in setUp, and the test expects no started
        // screen and a toast with the challenge_insuficient string.
        Map<String, Object> c = Seed.quizCategory("Expert round", 80, 10);
        Seed.question(c.get("categoryId"), "Daily steps goal?", "10000", "10", "1", "0", 1);
        QuizMain main = Robolectric.buildActivity(QuizMain.class).setup().get();
        Thread.sleep(500);
        assertNull(tapCategory(main, "current"));
        assertEquals(app.getString(R.string.challenge_insuficient), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOfflineReportShowsTheCachedResult() throws Exception {
        Map<String, Object> c = Seed.quizCategory("Sleep", 20, 10);
        Map<String, Object> q = Seed.question(c.get("categoryId"), "Hours of sleep?", "8", "3", "NA", "NA", 1);
        // Option 2 (B) is stored directly against a right option of 1, so the category is archived
        // with no right answers.
        Seed.insert("quizAnswers", "email", "ana@example.com", "questId", String.valueOf(q.get("questId")), "option", 2L);
        QuizMain main = Robolectric.buildActivity(QuizMain.class).setup().get();
        Intent open = tapCategory(main, "archived");
        final QuizReportNew online = Robolectric.buildActivity(QuizReportNew.class, open).setup().get();
        final TextView onlineScore = online.findViewById(R.id.tv_quizscroe);
        // The online report loads first; the cached result the offline report is expected to show
        // comes from this load.
        waitFor(() -> onlineScore.getText().toString().contains("/"));

        // A null active network makes the device look offline to code that asks
        // ConnectivityManager.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        QuizReportNew offline = Robolectric.buildActivity(QuizReportNew.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final TextView score = offline.findViewById(R.id.tv_quizscroe);
        waitFor(() -> score.getText().toString().contains("/"));
        // The stored option 2 misses the right option 1 of the only question, giving 0/1.
        assertEquals("0/1", score.getText().toString());
        assertEquals(1, ((ListView) offline.findViewById(R.id.lv_quizreport_list)).getAdapter().getCount());
    }

    @Test
    public void theArchiveShowsTheRightAndTheChosenAnswer() throws Exception {
        Map<String, Object> c = Seed.quizCategory("Sleep", 20, 10);
        Map<String, Object> q = Seed.question(c.get("categoryId"), "Hours of sleep?", "8", "3", "NA", "NA", 1);
        // Option 2 is stored as the chosen answer so the archive can mark B as chosen and wrong
        // beside the right A.
        Seed.insert("quizAnswers", "email", "ana@example.com", "questId", String.valueOf(q.get("questId")), "option", 2L);
        QuizMain main = Robolectric.buildActivity(QuizMain.class).setup().get();

        QuizReportNew report = Robolectric.buildActivity(QuizReportNew.class, tapCategory(main, "archived")).setup().get();
        TextView seeAnswers = report.findViewById(R.id.see_perform);
        assertEquals("See your answers", seeAnswers.getText().toString());
        seeAnswers.performClick();
        // The click on "See your answers" starts the archive board, and its recorded intent is
        // built into that screen.
        final QuizBoardArchiveNew archive = Robolectric.buildActivity(QuizBoardArchiveNew.class, shadowOf(report).getNextStartedActivity()).setup().get();
        final TextView question = archive.findViewById(R.id.tv_quiz_question);
        waitFor(() -> question.getText().toString().contains("Hours"));
        assertEquals(app.getColor(R.color.quiz_toast_correct), ((TextView) archive.findViewById(R.id.txtquestionA)).getCurrentTextColor());
        assertEquals(app.getColor(R.color.quiz_toast_wrong), ((TextView) archive.findViewById(R.id.txtquestionB)).getCurrentTextColor());
        // Option C's text is "NA", and the test expects its row to be gone.
        assertEquals(View.GONE, archive.findViewById(R.id.linearquestionC).getVisibility());
    }
}
