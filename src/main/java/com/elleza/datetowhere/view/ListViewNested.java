/*
 * A ListView that measures its height from all of its rows instead of the space its parent offers.
 */
package com.elleza.datetowhere.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按全部内容高度测量的ListView
 */
public class ListViewNested extends ListView {  
      
    public ListViewNested(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  

    public ListViewNested(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  

    @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // MeasureSpec keeps the mode in its top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can carry. With AT_MOST, the list measures every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(  
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
