/*
 * Runs a name search screen where each edit to the search field sends a prefix query through
 * BinaryAPI, and every successful result list replaces the one shown. Each result row can be
 * shared to a Facebook feed dialog, and a separate button opens an email chooser with a prefilled
 * name-suggestion message. Sharing stores the chosen answer in bean first, because generateText
 * reads it later, either at once or after Facebook authorization completes. That authorization
 * only finishes when onActivityResult passes its result back to the Facebook instance.
 */
package com.garritia.babynames.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garritia.babynames.App;
import com.garritia.babynames.R;
import com.garritia.babynames.Session;
import com.garritia.babynames.helpers.FacebookHelper;
import com.garritia.babynames.helpers.adapters.SearchAdapter;
import com.garritia.babynames.listeners.ShareClickedListener;
import com.garritia.babynames.server.BinaryAPI;
import com.garritia.babynames.server.beans.AnswerBean;
import com.garritia.babynames.server.beans.ErrorBean;
import com.garritia.babynames.server.listeners.FindAnswerByNameListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity
{
	public static final String EXTRA_ICON_COMPLETE_URL = "icon_complete_url";
	public static final String EXTRA_ANDROID_URL = "android_url";
	/**
	 * Holds the list shown by the adapter; a successful search replaces it with the result list
	 * rather than changing it in place.
	 */
	private List<AnswerBean> answers = new ArrayList<AnswerBean>();
	private SearchAdapter adapter;
	private ListView list;
	private BinaryAPI binaryApi;
	private Facebook facebook = new Facebook(App.FACEBOOK_APP_ID);
	/**
	 * Answer last picked for sharing, kept between the click and the moment authorization
	 * completes.
	 */
	private AnswerBean bean = null;

	private View.OnClickListener emailClicked = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("plain/text");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "names@mail.example" });
			intent.putExtra(Intent.EXTRA_SUBJECT, "Name suggestion");
			intent.putExtra(Intent.EXTRA_TEXT, "I would like to suggest these names: \n");
			startActivity(Intent.createChooser(intent, "Send mail..."));
		}

	};

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		list = (ListView) findViewById(R.id.searchList);

		// Starts with an empty list, so nothing shows until the first search returns.
		adapter = new SearchAdapter(this, R.layout.item_search, answers);
		adapter.setShareClickedListener(shareClicked);
		list.setAdapter(adapter);
		binaryApi = new BinaryAPI();
		binaryApi.setFindAnswerByNameListener(answersFoundListener);
		EditText edtSearch = (EditText) findViewById(R.id.search_edtSearch);
		edtSearch.addTextChangedListener(searchChangedWatcher);

		findViewById(R.id.vote_btnAdd).setOnClickListener(emailClicked);
	}

	ShareClickedListener shareClicked = new ShareClickedListener()
	{

		@Override
		public void OnShareClicked(AnswerBean result)
		{
			Session s = Session.restore(SearchActivity.this);
			// Stored before branching so both the session path and the authorize path build the
			// feed text from the same answer.
			bean = result;
			if (s != null)
			{

				Bundle params = generateText();
				// generateText returns null only when no answer was chosen, and then no dialog
				// opens.
				if (params != null)
					s.getFb().dialog(SearchActivity.this, "feed", params, new LogoutListener());
			}
			else
			{
				// With no stored session, authorization starts first, and the feed dialog opens
				// from AuthorizeListener.onComplete once it succeeds.
				facebook.authorize(SearchActivity.this, new String[] { "publish_stream", "offline_access" },
						new AuthorizeListener());
			}
		}
	};

	class AuthorizeListener implements Facebook.DialogListener
	{

		public void onComplete(Bundle values)
		{
			Bundle params = generateText();
			if (params != null)
				facebook.dialog(SearchActivity.this, "feed", params, new LogoutListener());
			// Runs after the feed dialog is requested, passing the freshly authorized Facebook
			// instance.
			FacebookHelper.logFacebookSilently(SearchActivity.this, facebook);
		}

		public void onFacebookError(FacebookError e)
		{
		}

		public void onError(DialogError e)
		{
		}

		public void onCancel()
		{
		}
	}

	class LogoutListener implements Facebook.DialogListener
	{

		public void onComplete(Bundle values)
		{
		}

		public void onFacebookError(FacebookError e)
		{
		}

		public void onError(DialogError e)
		{
		}

		public void onCancel()
		{
		}
	}

	private Bundle generateText()
	{
		Bundle params = null;
		if (bean == null)
			return null;

		params = new Bundle();
		params.putString("name", bean.getName());
		params.putString("description", bean.getContent());
		params.putString("caption", "Did you know the meaning and origin of the name - " + bean.getName() + "?");
		// The picture and link come from the extras that launched this activity; the link key is
		// left out when absent, while picture is set even if its extra is null.
		params.putString("picture", getIntent().getStringExtra(EXTRA_ICON_COMPLETE_URL));
		final String link = getIntent().getStringExtra(EXTRA_ANDROID_URL);
		if (link != null)
			params.putString("link", link);
		return params;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the Facebook instance so the authorization started in
		// OnShareClicked can reach AuthorizeListener.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	TextWatcher searchChangedWatcher = new TextWatcher()
	{

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// Every edit sends a request, even when the field is empty, asking for at most 30
			// answers with the language code "EN".
			binaryApi.findAnswersByNamePrefix(s.toString(), 30, "EN");
		}
	};

	FindAnswerByNameListener answersFoundListener = new FindAnswerByNameListener()
	{

		@Override
		public void onResult(List<AnswerBean> result, Exception ex, ErrorBean error)
		{
			// A failed search keeps the previous list on screen.
			if ((ex == null) && (error == null))
			{
				answers = result;

				adapter = new SearchAdapter(SearchActivity.this,
						R.layout.item_search, answers);
				// The new adapter needs the share listener attached again, or its share buttons
				// would not respond.
				adapter.setShareClickedListener(shareClicked);
				list.setAdapter(adapter);
			}

		}
	};
}
