/*
 * Drives the comment screen end to end under Robolectric. An order that has been placed and marked
 * delivered shows a comment button in the order history, and an order that is still open does not.
 * That button's intent starts CommentsActivity, and each submit is judged by the toast it raises.
 * The first test checks the order of validation, the skin type saved in preferences and the
 * evaluation page the server serves afterwards. The second test checks that a refused submit and
 * an unreachable server both leave the screen open.
 */
package com.lanvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.lanvaria.util.HttpUtil;

/** Commenting a received product from the order history. */
public class CommentsActivityTest extends QueryOrderTestBase {

	private CommentsActivity comments;
	private ViewGroup skins;

	/**
	 * Builds the activity from the given intent through setup, then keeps the skin-type container;
	 * its buttons are filled in later, so tests wait for them before use.
	 */
	private void start(Intent intent) {
		comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
		skins = (ViewGroup) comments.findViewById(R.id.skinTypeContainer);
	}

	/**
	 * The toast record is reset before the click so the wait below can only end on the toast this
	 * click raises, not on one left by an earlier submit.
	 */
	private String submit() {
		ShadowToast.reset();
		comments.findViewById(R.id.submitComment).performClick();
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aReceivedProductIsCommentedWithSkinTypeAndRating() {
		String received = place("兰瓦利亚自营", "103", 1, "329", 0);
		String open = place("兰瓦利亚自营", "101", 1, "69", 0);
		server.delivered(received);
		openHistory();
		assertFalse(shown(card(open), R.id.goods_comment));
		card(received).findViewById(R.id.goods_comment).performClick();
		Intent intent = shadowOf(history).getNextStartedActivity();
		assertEquals(CommentsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("103", intent.getStringExtra("id"));
		assertEquals(received, intent.getStringExtra("orderID"));
		assertEquals("王小丽", intent.getStringExtra("userName"));
		start(intent);
		assertEquals("Aurelle 玫瑰精华液 30ml", ((android.widget.TextView) comments.findViewById(R.id.productNameInput)).getText().toString());
		assertTrue(waitFor(() -> skins.findViewWithTag("btn4") != null));
		assertEquals("敏感性", ((android.widget.Button) skins.findViewWithTag("btn4")).getText().toString());

		// The checks run in a fixed order: with no text the comment message comes first, and with
		// text but no skin type the skin message follows, so each missing field is caught
		// separately.
		assertEquals("请填写评价内容", submit());
		((EditText) comments.findViewById(R.id.commentInput)).setText("很滋润，不黏腻");
		assertEquals("请选择您的肤质", submit());
		// A down touch alone selects a skin button; btn2 is the choice read back below from the
		// skin_type preference.
		touch(skins.findViewWithTag("btn2"), MotionEvent.ACTION_DOWN);
		((RatingBar) comments.findViewById(R.id.ratingInput)).setRating(4);
		assertEquals("评价成功，谢谢您！", submit());
		assertTrue(waitFor(() -> comments.isFinishing()));
		assertEquals("混合性", comments.getSharedPreferences(comments.getString(R.string.pref_name), 0).getString("skin_type", null));
		String page = HttpUtil.httpGet("http://localhost:" + Integer.getInteger("shop.port", 18080) + "/app/evaluation/103.html");
		// The page lists the user name masked after its first character, then the chosen skin
		// type, the rating and the text.
		assertTrue(page, page.contains("王**（混合性）评分 4：很滋润，不黏腻"));
	}

	@Test
	public void aRefusedOrFailedSubmitSaysSoAndStays() {
		// The extras are built by hand around product id 999, which the server refuses; the first
		// submit fails on the server's answer and the second fails on the connection after the
		// server stops.
		start(new Intent().putExtra("id", "999").putExtra("orderID", "1").putExtra("productName", "x").putExtra("userName", "u"));
		assertTrue(waitFor(() -> skins.getChildCount() > 0));
		((EditText) comments.findViewById(R.id.commentInput)).setText("好");
		touch(skins.findViewWithTag("btn0"), MotionEvent.ACTION_DOWN);
		assertEquals("评价提交失败，请稍后再试", submit());
		server.stop();
		assertEquals("评价提交失败，请稍后再试", submit());
		// Neither failure finishes the activity, so the filled-in form stays for another try.
		assertFalse(comments.isFinishing());
	}
}
