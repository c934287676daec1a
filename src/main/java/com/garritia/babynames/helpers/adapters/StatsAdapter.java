/*
 * Shows answer statistics as a list of rows with a name and a score, giving even and odd rows
 * different backgrounds; no row is clickable or selectable.
 */
package com.garritia.babynames.helpers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.babynames.R;
import com.garritia.babynames.server.beans.AnswerBean;

import java.util.List;

public class StatsAdapter extends ArrayAdapter<AnswerBean>{
	private List<AnswerBean> items;
	private LayoutInflater vi;
	/**
	 * Holds only the layout of the row most recently bound; each getView call overwrites it.
	 */
	LinearLayout rowLayout;

	public StatsAdapter(Context context, int textViewResourceId,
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

    @Override
    public boolean isEnabled(int position)
    {
        return false;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
        if (v == null) {
            // Inflates a new row only when no recycled view is passed in.
            v = vi.inflate(R.layout.stats_row, null);
        }
        AnswerBean o = items.get(position);
        if (o != null) {
        	rowLayout = ((LinearLayout) v.findViewById(R.id.stats_row_layoutBg));
        	// alternate row backgrounds
        	if(position%2==0){
        		rowLayout.setBackgroundResource(R.drawable.stats_row_background);
        	}else rowLayout.setBackgroundResource(R.drawable.stats_row_background2);
            TextView name = ((TextView) v.findViewById(R.id.stats_row_txtName));
            name.setText(o.getName());
            TextView score = ((TextView) v.findViewById(R.id.stats_row_txtScore));
            score.setText(Long.toString(o.getScore()));
        }
        return v;
	}

}
