/*
 * Feedback screen built on a two-page pager: the first page collects a question and contact, the
 * second shows the result. Submitting a non-empty question starts a log upload and a feedback
 * upload behind a wait dialog. On success the pager moves to the result page; on failure a toast
 * appears and the form stays. The ActionBar and FeedBackDescription inner classes are ButterKnife
 * holders bound to the action bar and the description page, and the back button finishes the
 * activity.
 */
package com.xiaomi.oga.main.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.task.BooleanResultCallback;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.CustomViewPager;
import com.xiaomi.oga.widget.TitlebarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback entrance activity.
 */

public class FeedbackActivity extends TitlebarActivity {

	@BindView(R.id.pager)
	CustomViewPager pager;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Looks up pager in the activity's views after super.onCreate. It throws if pager is
		// missing, and setupPages needs it set.
		ButterKnife.bind(this);
		ActionBar actionBar = new ActionBar(findViewById(R.id.actionbar), ResourceUtils.getString(R.string.setting_suggestion));
		setupPages();
	}

	private void setupPages() {
		List<View> views = new ArrayList<>();
		// Order matters: index 0 is the description page and index 1 is the result page that
		// submitFeedback switches to on success.
		View page = createDescriptionPage(pager);
		views.add(page);
		page = createResultPage(pager);
		views.add(page);
		FeedbackPagerAdapter adapter = new FeedbackPagerAdapter(views);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
	}

	private View createDescriptionPage(ViewGroup container) {
		LayoutInflater inflater = getLayoutInflater();
		// The page is not attached here; the adapter adds it to the pager in instantiateItem.
		View view = inflater.inflate(R.layout.feedback_desc_page, container, false);
		ButterKnife.bind(new FeedBackDescription(), view);
		return view;
	}

	private View createResultPage(ViewGroup container) {
		LayoutInflater inflater = getLayoutInflater();
		return inflater.inflate(R.layout.feedback_result_page, container, false);
	}

	private void submitFeedback(String question, String contact) {
		UiUtils.showWaitDialog(this);
		FeedbackUploadTask feedbackUploadTask = new FeedbackUploadTask(question, contact, new BooleanResultCallback() {
			@Override
			public void onResult(boolean result) {
				// The wait dialog is dismissed on both outcomes before the result is handled.
				UiUtils.dismissProgressDialog();
				if (result) {
					Logger.debug(this, "Upload Feedback : upload succeed");
					pager.setCurrentItem(1);
				} else {
					ToastUtils.showToast(R.string.feedback_fail_hint);
					Logger.debug(this, "Upload Feedback : do submit feedback failed");
				}
			}
		});
		feedbackUploadTask.execute();
	}

	private void uploadLogs() {
		UploadLogTask uploadLogTask = new UploadLogTask(null);
		uploadLogTask.execute();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_feedback;
	}

	class ActionBar {

		@BindView(R.id.btn_back)
		ImageButton btnBack;
		@BindView(R.id.title)
		TextView title;

		public ActionBar(View view, String name) {
			ButterKnife.bind(this, view);
			title.setText(name);
		}

		@OnClick(R.id.btn_back)
		void onBtnBackClick() {
			finish();
		}
	}

	class FeedBackDescription {

		@BindView(R.id.question_desc)
		EditText desc;
		@BindView(R.id.contact)
		EditText contact;
		@BindView(R.id.btn_submit)
		Button submit;

		@OnClick(R.id.btn_submit)
		void onBtnSubmitClick() {
			String question = desc.getText().toString();
			String contactStr = contact.getText().toString();
			// An empty question shows a hint and uploads nothing; the contact may be empty.
			if (CollectionUtils.isEmpty(question)) {
				ToastUtils.showToast(R.string.feedback_empty_hint);
				return;
			}
			uploadLogs();
			submitFeedback(question, contactStr);
		}
	}
}
