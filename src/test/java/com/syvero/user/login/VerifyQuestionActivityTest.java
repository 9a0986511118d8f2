/*
 * Robolectric tests of the security-question screen. One test types both answers correctly and
 * checks that the screen returns RESULT_OK and finishes. The other checks that the header's OK
 * button stays disabled until both answers hold more than whitespace, that its text colour
 * survives a pause and resume, and that a wrong answer shows an error dialog without finishing.
 */
package com.syvero.user.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.user.login.view.VerifyQuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import syvero.com.user.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerifyQuestionActivityTest {

    @Test
    public void rightAnswersPassTheQuestions() {
        VerifyQuestionActivity activity = Robolectric.buildActivity(VerifyQuestionActivity.class).setup().get();
        assertEquals("你的出生地？", ((TextView) activity.findViewById(R.id.tv_question_first_item)).getText().toString());
        assertEquals("你的小学名称？", ((TextView) activity.findViewById(R.id.tv_question_second_item)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_answer_first)).setText("北京 ");
        ((EditText) activity.findViewById(R.id.et_answer_second)).setText("实验小学");
        // The first answer was typed with a trailing space, so passing here expects the activity
        // to trim answers before comparing them.
        activity.getHeader().getRightButton().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void okWaitsForBothAnswersKeepsItsColourAndAWrongAnswerIsTold() {
        ActivityController<VerifyQuestionActivity> controller = Robolectric.buildActivity(VerifyQuestionActivity.class).setup();
        VerifyQuestionActivity activity = controller.get();
        TextView ok = activity.getHeader().getRightButton();
        ((EditText) activity.findViewById(R.id.et_answer_first)).setText("北京");
        ((EditText) activity.findViewById(R.id.et_answer_second)).setText("   ");
        // Whitespace alone counts as no answer, so OK stays disabled even though the second field
        // holds three characters.
        assertFalse(ok.isEnabled());
        ((EditText) activity.findViewById(R.id.et_answer_second)).setText("二小");
        assertTrue(ok.isEnabled());
        // Pausing and resuming runs the lifecycle again; the next assertion expects the enabled
        // button to still be coloured c1 afterwards.
        controller.pause().resume();
        assertEquals(activity.getResources().getColor(R.color.c1), ok.getCurrentTextColor());

        ok.performClick();
        // 二小 is not the expected answer, so the click should show an AlertDialog with this message
        // instead of finishing; getLatestDialog gives the dialog shown most recently.
        assertEquals("密保问题答案错误", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertFalse(activity.isFinishing());
    }
}
