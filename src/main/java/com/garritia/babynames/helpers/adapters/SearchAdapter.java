/*
 * Fills a list of search results, one row per answer showing its name, content and score, with a
 * share button on each row. Rows are not selectable. Instead, one shared click listener reads the
 * row position stored in the button's tag and passes that answer to the registered
 * ShareClickedListener, if one is set.
 */
package com.garritia.babynames.helpers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garritia.babynames.R;
import com.garritia.babynames.listeners.ShareClickedListener;
import com.garritia.babynames.server.beans.AnswerBean;

import java.util.List;

public class SearchAdapter extends ArrayAdapter<AnswerBean>{
	private List<AnswerBean> items;
	private ShareClickedListener shareClickedListener;
	private LayoutInflater vi;
	/**
	 * One listener serves every row's button, so it must look up the answer through the tag rather
	 * than hold a particular answer.
	 */
	private View.OnClickListener shareClicked = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tag was set as a boxed int in getView; getItem reads the same list the adapter
			// was built with.
			int index = (Integer)v.getTag();
			AnswerBean a = getItem(index);
			if(shareClickedListener!=null)
				shareClickedListener.OnShareClicked(a);
		}
	};

	public SearchAdapter(Context context, int textViewResourceId,
			List<AnswerBean> objects) {
		super(context, textViewResourceId, objects);
		this.items = objects;
		vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    /**
     * Returning false for every position turns off row clicks and selection highlighting; the
     * share buttons inside the rows still receive their own clicks.
     */
    @Override
    public boolean isEnabled(int position)
    {
        return false;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
        if (v == null) {
            // Reuses a recycled row when the list offers one and inflates a new row only
            // otherwise.
            v = vi.inflate(R.layout.item_search, null);
        }
        AnswerBean o = items.get(position);
        if (o != null) {
        	TextView title = ((TextView) v.findViewById(R.id.vote_txtTitle));
            title.setText(o.getName());
            TextView content = ((TextView) v.findViewById(R.id.vote_txtContent));
            content.setText(o.getContent());
            TextView score = ((TextView) v.findViewById(R.id.search_txtScore));
            // The score is a long, so it is turned into text with Long.toString before being
            // shown.
            score.setText(Long.toString(o.getScore()));
            ImageButton shareBtn = (ImageButton)v.findViewById(R.id.vote_shareBtn);
            // the position lets the click listener find the answer to share
            shareBtn.setTag(position);
            shareBtn.setOnClickListener(shareClicked);
        }
        return v;
	}
	
	public ShareClickedListener getShareClickedListener() {
		return shareClickedListener;
	}

	public void setShareClickedListener(ShareClickedListener shareClickedListener) {
		this.shareClickedListener = shareClickedListener;
	}

}
