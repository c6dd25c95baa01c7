/*
 * Supplies one grid cell per entry of the PInfo list passed in, showing that app's name and icon.
 * Clicking a cell writes the cell's list position into OverlayShowingService's shared static
 * state. It sets griditem and, depending on OverlayShowingService.selectedSlot, one favourite
 * button's background and one favouriteApps element. A list position is stored, not an app
 * identifier, so the stored numbers only match the right apps while the list keeps the same order.
 * The click handler also uses the static wm, layoutfav, centerparams and gridlayout fields of
 * OverlayShowingService, so those must already be set before any cell is clicked.
 */
package com.brabelia.iphone6.iphone6assistivetouch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    @SuppressWarnings("unused")
    private Context context;
    private String[] mobileValues;
    Drawable appicons[];
    /**
     * Static, so it is shared by every adapter instance; it holds the position of the last clicked
     * cell, and its starting value of 0 looks the same as a click on the first cell.
     */
    public static int griditem=0;
    
    /**
     * The list is held by reference, so getCount and getView read its current size and order, and
     * positions stored on click index into it.
     */
    ArrayList<PInfo> appinfo;
    public ImageAdapter(Context context,ArrayList<PInfo> appinfo2) {
        this.context = context;
        this.appinfo=appinfo2;
    }
 
    @SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
 
        View gridView;
        // The listener captures this final copy; a recycled view gets a new listener on each
        // getView call, so a click always uses the position the cell is currently showing.
        final int pos=position;
 		
        // A new cell is inflated only when the grid offers no recycled view; a reused one keeps
        // its layout, and the label, icon and listener below overwrite the old values.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gridView = inflater.inflate(R.layout.grid_item, null);
 
        } else {
            gridView = convertView;
        }
 
        TextView textView = (TextView) gridView.findViewById(R.id.grid_item_label);
        textView.setText(appinfo.get(position).getAppname());
        ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);
        
        imageView.setImageDrawable(appinfo.get(position).getIcon());
        gridView.setFocusable(true);
        gridView.setFocusableInTouchMode(true);
        
        // Selecting an app assigns its icon to the favourite slot chosen by selectedSlot
        gridView.setOnClickListener(new android.view.View.OnClickListener(){
        	 @SuppressWarnings("static-access")
             @Override
             public void onClick(View v) {
        		 // The position and name are joined with no separator, so position 4 with the name
        		 // "Clock" logs "4Clock".
        		 Log.i("info", pos+appinfo.get(pos).getAppname());
        		 Log.i("info", pos+" gridview" );
        		 griditem =pos;
        		 // selectedSlot N from 1 to 9 picks slot lfbN and stores the position in favouriteApps[N-1],
        		 // e.g. selectedSlot 3 sets lfb3 and favouriteApps[2]. Any other value changes no slot.
        		 if(OverlayShowingService.selectedSlot==1)
        		 {
        			 OverlayShowingService.lfb1.setBackgroundDrawable(appinfo.get(pos).getIcon());
        			 OverlayShowingService.favouriteApps[0]=pos;
        		 }
        		 if(OverlayShowingService.selectedSlot==2)
        		 {
        			 OverlayShowingService.lfb2.setBackgroundDrawable(appinfo.get(pos).getIcon());
        			 OverlayShowingService.favouriteApps[1]=pos;
        		 }
        		 if(OverlayShowingService.selectedSlot==3)
        		 {
        			 OverlayShowingService.lfb3.setBackgroundDrawable(appinfo.get(pos).getIcon());
        			 OverlayShowingService.favouriteApps[2]=pos;
        		 }
        		  
        		 if(OverlayShowingService.selectedSlot==4)
        		 {
        			 OverlayShowingService.lfb4.setBackgroundDrawable(appinfo.get(pos).getIcon());
        			 OverlayShowingService.favouriteApps[3]=pos;
        		 }
        		 if(OverlayShowingService.selectedSlot==5)
        		 {
        			 OverlayShowingService.lfb5.setBackgroundDrawable(appinfo.get(pos).getIcon());
        			 OverlayShowingService.favouriteApps[4]=pos;
        		 }
        		 if(OverlayShowingService.selectedSlot==6)
        		 {
        			 OverlayShowingService.lfb6.setBackgroundDrawable(appinfo.get(pos).getIcon());
        			 OverlayShowingService.favouriteApps[5]=pos;
        		 }
        		 if(OverlayShowingService.selectedSlot==7)
        		 {
        			 OverlayShowingService.lfb7.setBackgroundDrawable(appinfo.get(pos).getIcon());
        			 OverlayShowingService.favouriteApps[6]=pos;
        		 }
        		 if(OverlayShowingService.selectedSlot==8)
        		 {
        			 OverlayShowingService.lfb8.setBackgroundDrawable(appinfo.get(pos).getIcon());
        			 OverlayShowingService.favouriteApps[7]=pos;
        		 }
        		 if(OverlayShowingService.selectedSlot==9)
        		 {
        			 OverlayShowingService.lfb9.setBackgroundDrawable(appinfo.get(pos).getIcon());
        			 OverlayShowingService.favouriteApps[8]=pos;
        		 }
        			  
        			 // Runs for every selectedSlot value: after each pick the grid is hidden and the
        			 // favourites panel is shown again.
        			 OverlayShowingService.wm.updateViewLayout(OverlayShowingService.layoutfav, OverlayShowingService.centerparams);
        			 OverlayShowingService.gridlayout.setVisibility(View.INVISIBLE);
        			 OverlayShowingService.layoutfav.setVisibility(View.VISIBLE);
        			 
        		 
        		
        	 }
        });
        
        return gridView;
    }
 
    @Override
    public int getCount() {
        // The cell count is the list size; an empty list gives an empty grid and getView is never
        // called.
        return appinfo.size();
    }
 
    @Override
    public Object getItem(int position) {
        return null;
    }
 
    @Override
    public long getItemId(int position) {
        return 0;
    }
 

}
