/*
 * Holds the image container and label that MyAdapter.onCreateViewHolder builds for 70dp type 0
 * columns, found by the ids assigned there.
 */
package com.pridero.math.course.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;

class Viewholder extends RecyclerView.ViewHolder {
    TextView tv;
    RelativeLayout rl;
    public Viewholder(View itemView) {
        super(itemView);
        tv=( TextView)itemView.findViewById(R.id.index1);
        rl=( RelativeLayout)itemView.findViewById(R.id.index);
    }
}
