/*
 * Tests the settings screen, its about and feedback pages, and the feedback form under
 * Robolectric. Each test builds a fresh activity with setup(), clicks views by id and checks the
 * started intents, toasts, view visibility and colours. Feedback text is made from one repeated
 * character, so its length is exact. Image picking is simulated by handing a content URI, backed
 * by an in-memory PNG, back through receiveResult.
 */
package com.weather.cows;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.weather.setting.AboutUsActivity;
import com.valnevex.weather.setting.FeedbackActivity;
import com.valnevex.weather.setting.SettingActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTest {

    /**
     * Returns n copies of one CJK character. For example, repeat(3) gives three of them and
     * repeat(0) gives "".
     */
    private static String repeat(int n) {
        // new char[n] holds n '\0' characters, and replace swaps each one for the repeated
        // character.
        return new String(new char[n]).replace('\0', '字');
    }

    private static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void settingOpensAboutAndFeedback() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.item_about_us).performClick();
        // Each getNextStartedActivity call takes the next intent from the shadow's queue. The
        // feedback intent checked below is therefore the one from the second click.
        Intent about = shadowOf(s).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        s.findViewById(R.id.item_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // Builds the about page from the intent the settings screen actually started.
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("v1.0.0", ((TextView) a.findViewById(R.id.tv_version_name)).getText().toString());
    }

    @Test
    public void feedbackSubmitAndImages() throws Exception {
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText edit = f.findViewById(R.id.edit_feedback_content);
        View submit = f.findViewById(R.id.btn_submit);
        // Each row is the input text and the toast it should produce: blank, 9, 201 and 10
        // characters. Whitespace-only input is expected to count as empty. Only the latest toast
        // is read, so every click has to raise a new one.
        String[][] cases = {{"  ", "请输入反馈内容"}, {repeat(9), "反馈内容不能少于10个字"},
                {repeat(201), "反馈内容不能超过200个字"}, {repeat(10), "提交成功，感谢您的反馈"}};
        for (String[] c : cases) {
            edit.setText(c[0]);
            submit.performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        f.findViewById(R.id.btn_select_pic).performClick();
        Intent pick = shadowOf(f).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.parse("content://pics/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 2×2 PNG is encoded, so decoding the picked URI yields an actual image.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        // The supplier makes a new stream on each call, so the same URI can be read once per
        // result delivered.
        shadowOf(f.getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(png.toByteArray()));
        Intent data = new Intent().setData(uri);
        // Delivers RESULT_OK for the pick request, as if the user chose the image.
        shadowOf(f).receiveResult(pick, Activity.RESULT_OK, data);
        assertEquals(View.VISIBLE, vis(f, R.id.layout_img_1));
        assertEquals(View.GONE, vis(f, R.id.layout_img_2));
        assertNotNull(((ImageView) f.findViewById(R.id.img_content_1)).getDrawable());
        f.findViewById(R.id.btn_delete_pic_1).performClick();
        assertEquals(View.GONE, vis(f, R.id.layout_img_1));
        // After the first slot is cleared, three more picks are expected to fill all three slots.
        // With every slot in use, the select button is expected to be hidden.
        for (int i = 0; i < 3; i++) {
            shadowOf(f).receiveResult(pick, Activity.RESULT_OK, data);
        }
        assertEquals(View.VISIBLE, vis(f, R.id.layout_img_3));
        assertEquals(View.GONE, vis(f, R.id.btn_select_pic));
    }

    @Test
    public void feedbackLengthRule() {
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText edit = f.findViewById(R.id.edit_feedback_content);
        TextView submit = f.findViewById(R.id.btn_submit), count = f.findViewById(R.id.tv_edit_length);
        int grey = 0xFF999999, white = 0xFFFFFFFF, red = 0xFFF04134, off = 0xFFF0F0F0, on = 0xFF289FFE;
        // Each row gives a text length, the submit background colour, the submit text colour and
        // the counter colour. 9 and 201 are just outside the 10–200 range; 10 and 200 are its
        // ends.
        int[][] cases = {{9, off, grey, grey}, {10, on, white, grey}, {200, on, white, grey},
                {201, off, grey, red}};
        for (int[] c : cases) {
            // The padding spaces are not expected in the count. With c[0] = 9, the counter must
            // read "9/200", not "11/200".
            edit.setText(" " + repeat(c[0]) + " ");
            // Labels each assertion with the case length, so a failure shows which row broke.
            String at = "at " + c[0];
            assertEquals(at, c[0] + "/200", count.getText().toString());
            // The submit background is read as a GradientDrawable, and its colour list's default
            // colour is compared.
            assertEquals(at, c[1], ((GradientDrawable) submit.getBackground()).getColor().getDefaultColor());
            assertEquals(at, c[2], submit.getCurrentTextColor());
            assertEquals(at, c[3], count.getCurrentTextColor());
        }
    }
}
