/*
 * A RelativeLayout that lowers opacity to 0.6 while pressed and restores 1.0 on release as touch
 * feedback; while disabled, pressing leaves alpha unchanged.
 */
package com.baidu.homework.common.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.LinkedList;
import java.util.List;

public class StateRelativeLayout extends RelativeLayout{
    private List<View> mExcludeViews;

    public StateRelativeLayout(Context context) {
        super(context);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    private void changeChildAlpha(float alpha){
        int childCount=getChildCount();
        // With no excluded views, the whole layout fades at once. Once any view is excluded, the
        // layout keeps its own alpha and fades each other direct child separately.
        if(mExcludeViews==null){
            this.setAlpha(alpha);
            return;
        }
        for(int i=0;i<childCount;i++){
            if(!mExcludeViews.contains(this.getChildAt(i))){
                getChildAt(i).setAlpha(alpha);
            }
        }
    }
    
    /**
     * Only direct children are checked against this list, so excluding a deeper descendant has no
     * effect; the list is created on first use.
     */
    public void addExcludeChild(View view){
        if(mExcludeViews==null){
            mExcludeViews=new LinkedList<View>();
        }
        mExcludeViews.add(view);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if(this.isEnabled()){
            if(pressed){
                changeChildAlpha(0.6f);
            }else{
                changeChildAlpha(1.0f);
            }
        }
    }
}
