/*
 * Shows each TaxiEntity as a row with its taxi number and length, split into left and right areas
 * that report the row's entity to an IOnItemClick. getView builds each row once per position and
 * caches it in viewMap, ignoring convertView, so rows are never recycled and keep the entity they
 * were built with. The context passed in must be an Activity, since inflation goes through its
 * layout inflater.
 */
package com.obnevel.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.entity.TaxiEntity;
import com.obnevel.ui.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaxiListAdapter extends ArrayAdapter<TaxiEntity> {
    private IOnItemClick OnItemClick = null;
    /**
     * Keyed by position; a cached row keeps the values it was built with for as long as the
     * adapter lives.
     */
    private Map<Integer,View> viewMap=new HashMap<Integer,View>();
    public TaxiListAdapter(Context context,List<TaxiEntity> objects,IOnItemClick onclick) {
        // Resource 0 is passed because getView inflates its own layout.
        super(context, 0, objects);
        this.OnItemClick=onclick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView=viewMap.get(position);
        if(rowView==null) {
            rowView =((Activity) getContext()).getLayoutInflater().inflate(R.layout.listlayout, null);
            final TaxiEntity en = getItem(position);
            TextView taxiNumber = (TextView) rowView.findViewById(R.id.lefttip);
            taxiNumber.setText(en.getTaxiNumber());
            TextView length = (TextView) rowView.findViewById(R.id.righttext);
            length.setText(en.getLength());

            final RelativeLayout left = (RelativeLayout) rowView.findViewById(R.id.left);
            final RelativeLayout right = (RelativeLayout) rowView.findViewById(R.id.right);
            // Without a listener the two areas get no click handlers.
            if (OnItemClick != null) {
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnItemClick.OnLeftClick(en);
                    }
                });
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnItemClick.OnRightClick(en);
                    }
                });

            }
            viewMap.put( position,rowView);
        }
        return rowView;
    }
    /**
     * Both methods get the same entity; which one runs depends only on the area touched.
     */
    public interface IOnItemClick
    {
        public void OnLeftClick(TaxiEntity en);
        public void OnRightClick(TaxiEntity en);

    }
}
