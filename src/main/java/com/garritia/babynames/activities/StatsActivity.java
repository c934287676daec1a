/*
 * Shows four swipeable pages of top-name lists for one category. Pages 0 and 1 hold the user's own
 * boy and girl picks, and pages 2 and 3 hold the overall boy and girl results. onCreate finds each
 * page's views, builds one StatsAdapter per backing list and starts fetching the two overall
 * lists. onResume fetches the personal lists when Session.restore returns a session, and otherwise
 * shows a login message and jumps to page 2. A share button on every page posts the shown page's
 * list to Facebook, authorizing first when there is no session.
 */
package com.garritia.babynames.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garritia.babynames.App;
import com.garritia.babynames.R;
import com.garritia.babynames.Session;
import com.garritia.babynames.beans.CategoryBeanSerializable;
import com.garritia.babynames.helpers.FacebookHelper;
import com.garritia.babynames.helpers.adapters.StatsAdapter;
import com.garritia.babynames.helpers.randommove.MainGamePanel;
import com.garritia.babynames.server.BinaryAPI;
import com.garritia.babynames.server.beans.AnswerBean;
import com.garritia.babynames.server.beans.ErrorBean;
import com.garritia.babynames.server.listeners.MyStatsByQuestionResultListener;
import com.garritia.babynames.server.listeners.StatsByQuestionResultListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.util.ArrayList;
import java.util.List;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

public class StatsActivity extends BaseActivity {

	/**
	 * Intent extra keys; StatsTabActivity puts its values under these same strings when it builds
	 * the intent for this activity.
	 */
	public final static String EXTRA_CATEGORY_BEAN = "category_bean";
	public final static String EXTRA_ICON_COMPLETE_URL = "icon_complete_url";
	public final static String EXTRA_ANDROID_URL = "android_url";
	
	/**
	 * Read from the intent; its questions at index 0 and 1 are used as the boy and girl questions
	 * throughout.
	 */
	private CategoryBeanSerializable categoryBean;
	
	private SwipeView swipeView;
	private LinearLayout myBoyLayout;
	private LinearLayout myGirlLayout;
	private LinearLayout boyLayout;
	private LinearLayout girlLayout;
	
	private ListView myBoyListView;
	private ListView myGirlListView;
	private ListView boyListView;
	private ListView girlListView;
	
	private StatsAdapter myBoyAdapter;
	private StatsAdapter myGirlAdapter;
	private StatsAdapter boyAdapter;
	private StatsAdapter girlAdapter;
	
	/**
	 * These lists are shared by reference with the adapters built in onCreate, so the fetch
	 * callbacks clear and refill them in place rather than replacing them.
	 */
	private List<AnswerBean> myBoyNames = new ArrayList<AnswerBean>();
	private List<AnswerBean> myGirlNames = new ArrayList<AnswerBean>();
	private List<AnswerBean> boyNames = new ArrayList<AnswerBean>();
	private List<AnswerBean> girlNames = new ArrayList<AnswerBean>();
	
	private Facebook facebook;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.activity_stats);
        
        // Kept in a field so onActivityResult can hand the login result back to the same instance
        // that AuthorizeListener then posts through.
        facebook = new Facebook(App.FACEBOOK_APP_ID);
        
        swipeView = (SwipeView) findViewById(R.id.swipe_view);
        // Must be read before the updateData calls below, which index into its questions list.
        categoryBean = getIntent().getParcelableExtra(EXTRA_CATEGORY_BEAN);
        
        MainGamePanel surface = (MainGamePanel) findViewById(R.id.vote_surface);
        surface.setBackground(R.drawable.stats_pozadie);
        
        swipeView.scrollToPage(0);   
        swipeView.setOnPageChangedListener(new SwipeLoader());
        
        // Get the pages.
        // Wire their button to actions.
        myBoyLayout = (LinearLayout)findViewById(R.id.stats_page1);
        myGirlLayout = (LinearLayout)findViewById(R.id.stats_page2);
        boyLayout = (LinearLayout)findViewById(R.id.stats_page3);
        girlLayout = (LinearLayout)findViewById(R.id.stats_page4);
        
        myBoyLayout.findViewById(R.id.vote_btnShare).setOnClickListener(shareClicked);
        myGirlLayout.findViewById(R.id.vote_btnShare).setOnClickListener(shareClicked);
        boyLayout.findViewById(R.id.vote_btnShare).setOnClickListener(shareClicked);
        girlLayout.findViewById(R.id.vote_btnShare).setOnClickListener(shareClicked);
        
        // Create the adapters.
        myBoyAdapter = new StatsAdapter(this,R.layout.stats_row,myBoyNames);
        myGirlAdapter = new StatsAdapter(this,R.layout.stats_row,myGirlNames);
        boyAdapter = new StatsAdapter(this,R.layout.stats_row,boyNames);
        girlAdapter = new StatsAdapter(this,R.layout.stats_row,girlNames);
        
        // Find their list views.
        myBoyListView = (ListView)myBoyLayout.findViewById(R.id.stats_list1);
        myGirlListView = (ListView)myGirlLayout.findViewById(R.id.stats_list1);
        boyListView = (ListView)boyLayout.findViewById(R.id.stats_list1);
        girlListView = (ListView)girlLayout.findViewById(R.id.stats_list1);
        
        // Overall stats load once at creation, while personal stats wait for onResume, where the
        // session is checked.
        updateData(boyNames, boyAdapter, categoryBean.getQuestions().get(0).getId(), boyLayout, categoryBean.getQuestions().get(0).getStatsTitle());
        updateData(girlNames, girlAdapter, categoryBean.getQuestions().get(1).getId(), girlLayout, categoryBean.getQuestions().get(1).getStatsTitle());
        
        // Load the ratings only if necessary.
        SwipeLoader swipeLoader = new SwipeLoader();
        swipeView.setOnPageChangedListener(swipeLoader);
        
		// Hook up the swipe views to the page control.
        swipeView.setPageControl((PageControl) findViewById(R.id.page_control));
	}
	
	/**
	 * Attaches each page's adapter the first time that page is shown, and the null check keeps the
	 * existing adapter on later visits. Page numbers follow the order of stats_page1 to
	 * stats_page4, and any other page number does nothing.
	 */
	private class SwipeLoader implements SwipeView.OnPageChangedListener {
		public void onPageChanged(int oldPage, int newPage) {
			switch(newPage){
				case 0:
					if(myBoyListView.getAdapter()==null)
						myBoyListView.setAdapter(myBoyAdapter);
					break;
				case 1:
					if(myGirlListView.getAdapter()==null)
						myGirlListView.setAdapter(myGirlAdapter);
					break;
				case 2:
					if(boyListView.getAdapter()==null)
						boyListView.setAdapter(boyAdapter);
					break;
				case 3:
					if(girlListView.getAdapter()==null)
						girlListView.setAdapter(girlAdapter);
					break;
			}
		}
	}
	
	/**
	 * With a session, reloads both personal lists and attaches the boy adapter directly, so page 0
	 * shows it without waiting for a page change.
	 */
	private void updateMyDataNow(){
		if(Session.restore(this) != null){
	        updateMyData(myBoyNames, myBoyAdapter, categoryBean.getQuestions().get(0).getId(), myBoyLayout, categoryBean.getQuestions().get(0).getMyStatsTitle());
	        updateMyData(myGirlNames, myGirlAdapter, categoryBean.getQuestions().get(1).getId(), myGirlLayout, categoryBean.getQuestions().get(1).getMyStatsTitle());
	        
	        myBoyListView.setAdapter(myBoyAdapter);
		} else {
			showFbMessage((LinearLayout) this.findViewById(R.id.stats_page1));
			showFbMessage((LinearLayout) this.findViewById(R.id.stats_page2));
			
			myBoyAdapter.clear();
			myGirlAdapter.clear();
			
			swipeView.scrollToPage(2);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result of the login screen started by facebook.authorize back to the SDK,
		// which is how AuthorizeListener gets its callback.
		this.facebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	/**
	 * Shared by all four share buttons; what is posted depends only on the current page, not on
	 * which button was clicked. With a saved session it opens the feed dialog at once; otherwise
	 * it authorizes first and AuthorizeListener opens the dialog. Nothing happens when the current
	 * page's list is empty, because generateText then returns null.
	 */
	private View.OnClickListener shareClicked = new View.OnClickListener() {
		public void onClick(View v) {
			Session session = Session.restore(StatsActivity.this);

			if(session != null){
        		Bundle b = generateText();
        		if(b!=null)
        			session.getFb().dialog(StatsActivity.this, "feed", b, new LogoutListener());
			}
        	else {
        		Bundle b = generateText();
        		if(b!=null)
        			facebook.authorize(StatsActivity.this, new String[] {"publish_stream","offline_access"}, new AuthorizeListener());
        	}
		}
	};
	
	/**
	 * Builds the feed-dialog parameters from the current page's list, or returns null when that
	 * list is empty. Example: on page 2 with names Jack and Noah, description is "1. Jack2. Noah",
	 * because entries are appended with no separator. The caption is the general one and name is
	 * "Top names".
	 */
	private Bundle generateText(){
		Bundle paramaters = new Bundle();
		int page = swipeView.getCurrentPage();
		// Stays an empty list for any page outside 0 to 3, which makes the method return null.
		List<AnswerBean> boundData = new ArrayList<AnswerBean>();
		
		switch(page){
			case 0:
				boundData = myBoyNames;
				break;
			case 1:
				boundData = myGirlNames;
				break;
			case 2:
				boundData = boyNames;
				break;
			case 3:
				boundData = girlNames;
				break;
		}
		
		if(boundData.size() == 0){
			paramaters = null;
			return paramaters;
		}
		
		StringBuilder description = new StringBuilder();
		// Takes at most the first ten names, numbered from 1.
		for(int i=0; i<boundData.size() && i < 10; ++i){
			description.append(String.format("%d. %s", i+1,boundData.get(i).getName()));
		}
		paramaters.putString("description", description.toString());
		
		String android_url = getIntent().getStringExtra(EXTRA_ANDROID_URL);
		if(android_url!=null)
			paramaters.putString("link", android_url);
		
		// Unlike link, this is put even when the extra is missing, in which case the bundle holds
		// null under picture.
		paramaters.putString("picture", getIntent().getStringExtra(EXTRA_ICON_COMPLETE_URL));
		
		// who is used only in the personal caption; pages 0 and 2 are the boy pages.
		String who = page==0 || page==2 ? " for a boy" : " for a girl";
		if(page==0 || page==1)
			paramaters.putString("caption","I should choose a name" + who + " - these were my top names");
		else
			paramaters.putString("caption","Did you know that those were the top names as voted by 1000s?");
		
		if(page==0 || page==1)
			paramaters.putString("name","My top names");
		else
			paramaters.putString("name","Top names");
		
		return paramaters;
	}
	
	/**
	 * Runs after a fresh authorization. It posts the current page's text if there is any, then
	 * calls FacebookHelper.logFacebookSilently with the now-authorized instance. Errors and cancel
	 * are ignored.
	 */
	class AuthorizeListener implements Facebook.DialogListener {

    	public void onComplete(Bundle values) {
        	
        	Bundle paramaters = generateText();
        	if(paramaters!=null)
        		facebook.dialog(StatsActivity.this, "feed", paramaters, new LogoutListener());
        	FacebookHelper.logFacebookSilently(StatsActivity.this, facebook);
    	}
    	
    	public void onFacebookError(FacebookError e) {}
    	public void onError(DialogError e) {}
    	public void onCancel() {}
	}
	
	
	/**
	 * Passed to every feed dialog; all of its callbacks do nothing.
	 */
	class LogoutListener implements Facebook.DialogListener {

    	public void onComplete(Bundle values) {
    	}
    	public void onFacebookError(FacebookError e) {}
    	public void onError(DialogError e) {}
    	public void onCancel() {}
	}
	
	@Override
	protected void onResume() {
		// Runs before super.onResume, so the personal lists and the session check are redone on
		// every resume, not just the first.
		updateMyDataNow();
		super.onResume();
	}
	
	/**
	 * Sets the page title in the custom font, shows the progress bar and requests the user's
	 * answers for the question with arguments 0 and 40. On success the shared list is replaced in
	 * place and the adapter is notified; on an exception or error bean the old contents stay. The
	 * bar is hidden in both cases.
	 */
	private void updateMyData(final List<AnswerBean> boundData, final StatsAdapter adapter, long questionid, LinearLayout page, String title) {
		TextView txt = (TextView) page.findViewById(R.id.stats_txtTitle);
		txt.setText(title);
		loadFont(txt);
		
		final ProgressBar progressBar = (ProgressBar)page.findViewById(R.id.stats_progres);
		progressBar.setVisibility(View.VISIBLE);
		
		BinaryAPI binaryApi = new BinaryAPI();
		binaryApi.setMyStatsByQuestionListener(new MyStatsByQuestionResultListener() {
			
			@Override
			public void onResult(List<AnswerBean> answers, Exception e, ErrorBean errorBean) {
				if(e == null && errorBean == null) {					
					boundData.clear();
					boundData.addAll(answers);
					if(adapter!=null)
						adapter.notifyDataSetChanged();
				}
                progressBar.setVisibility(View.GONE);
			}
		});
		binaryApi.getMyStatsByQuestion(questionid, 0, 40);
	}
	
	/**
	 * Follows the same flow as updateMyData, but for the overall stats of the question, through
	 * the non-personal listener and request.
	 */
	private void updateData(final List<AnswerBean> boundData, final StatsAdapter adapter, long questionid, LinearLayout page, String title) {
		TextView txt = (TextView) page.findViewById(R.id.stats_txtTitle);
		txt.setText(title);
		loadFont(txt);
		
		final ProgressBar progressBar = (ProgressBar)page.findViewById(R.id.stats_progres);
		progressBar.setVisibility(View.VISIBLE);
		
		BinaryAPI binaryApi = new BinaryAPI();
		binaryApi.setStatsByQuestionListener(new StatsByQuestionResultListener() {
			
			@Override
			public void onResult(List<AnswerBean> answers, Exception e, ErrorBean errorBean) {
				if(e == null && errorBean == null) {
					boundData.clear();
					boundData.addAll(answers);
					// There is no null check here, so adapter must be non-null; onCreate builds
					// every adapter before calling this method.
					adapter.notifyDataSetChanged();
				}
				progressBar.setVisibility(View.GONE);
			}
		});
		binaryApi.getStatsByQuestion(questionid, 0, 40);
	}
	
	/**
	 * Only the title changes; the list and progress bar are left as they are.
	 */
	private void showFbMessage(LinearLayout page){
		TextView txt = (TextView) page.findViewById(R.id.stats_txtTitle);
		txt.setText("You must login to facebook to see your own stats");
	}
	
	private void loadFont(TextView tx){
		// The typeface is loaded from assets again on every call, once for each title that is set.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/GOODGIRL.TTF");
		tx.setTypeface(tf);
	}
}
