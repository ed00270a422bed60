/*
 * Stand-in for com.umeng.fb.FeedbackAgent (Umeng's user feedback service, which no registry serves
 * and which can't be reached here): it opens no feedback screen.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
	}
}
