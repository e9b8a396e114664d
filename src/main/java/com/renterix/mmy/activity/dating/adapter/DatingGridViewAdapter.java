/*
 * Builds a six-week, 42-cell month calendar that starts on a Sunday. Days that match a
 * LocalDating's date are marked with a heart image, which is animated when the dating's isRead is
 * 0. The constructor moves the start Calendar it is given to the grid's top-left and records all
 * 42 dates. getView builds a fresh cell on every call and tags it with a DateAndDating that holds
 * the cell's date and its matched dating. The selected date, today, weekends and days outside the
 * shown month each get their own colors.
 */
package com.renterix.mmy.activity.dating.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterix.mmy.R;
import com.renterix.mmy.model.LocalDating;
import com.renterix.mmy.utils.DateformUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/** 
 *@Description: 日历Grid填充适配器
 */
public class DatingGridViewAdapter extends BaseAdapter {
	
	/**
	 * Captured when the adapter is created, so "today" does not change while the adapter exists.
	 */
	private Calendar calTodayDate = Calendar.getInstance(); // 今日日期
	private Calendar calStartDate = Calendar.getInstance();
	private Calendar calSelectDate = Calendar.getInstance();
	
	private int iMonthViewCurrentMonth = 0; // 显示的月份
	
	private ArrayList<Date> currentMonthDateList;
	
	private ArrayList<LocalDating> localDatingList;
	
	private Context mContext;
	
	public void setSelectedDate(Calendar cal) {
		this.calSelectDate = cal;
	}
	
	public DatingGridViewAdapter(Context context,Calendar startCalender,
			ArrayList<LocalDating> localDatingList) {
		super();
		this.mContext = context;
		// Keeps the caller's Calendar object rather than a copy; building the grid moves that
		// object, and it ends up 42 days past the grid's top-left.
		this.calStartDate = startCalender;
		this.localDatingList = localDatingList;
		currentMonthDateList = getDateFromDating();// 获取日历上月份对应的日期
	}
 
	@Override
	public int getCount() {
		return currentMonthDateList.size();
	}

	@Override
	public Object getItem(int position) {
		return currentMonthDateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are never reused from convertView. The cell id is 5000 plus the position, so the
		// last of the 42 cells gets 5041.
		LinearLayout iv = new LinearLayout(mContext);
		DateAndDating dateAndDating = new DateAndDating();
		iv.setId(5000+position); 
		iv.setOrientation(LinearLayout.VERTICAL);
		iv.setBackgroundColor(mContext.getResources().
				getColor(R.color.white));
		Date currentDate = (Date) getItem(position); // 获取所绘制的每一个日期
		Calendar currentCalendar = Calendar.getInstance();
		currentCalendar.setTime(currentDate);
		int iMonth = currentCalendar.get(Calendar.MONTH);// 月
		int iDay = currentCalendar.get(Calendar.DAY_OF_WEEK);// 周
			iv.setBackgroundColor(mContext.getResources().
					getColor(R.color.white));
		
		// DAY_OF_WEEK 7 is Saturday and 1 is Sunday, and each gets its own weekend background.
		if(iDay==7){
			iv.setBackgroundColor(mContext.getResources().
					getColor(R.color.text_6));
		}else if(iDay==1){
			iv.setBackgroundColor(mContext.getResources().
					getColor(R.color.text_7));
		}
		TextView txtToDay = new TextView(mContext);
		txtToDay.setGravity(Gravity.CENTER_HORIZONTAL);
		txtToDay.setTextSize(9);
		
		ImageView imageView = new ImageView(mContext);
		imageView.setBackgroundResource(R.drawable.heart1_1);
		imageView.setVisibility(View.INVISIBLE);
		
		if(DateformUtils.equalsDate(calTodayDate.getTime(), currentDate)){
			txtToDay.setText("TODAY!");
		}
		
        if(localDatingList!=null){
        	// Every dating in the list is checked against this cell. When several fall on the same
        	// day, the last one is the one tagged. An unread match starts the heart animation, and
        	// a later read match on the same day does not stop it.
        	for(LocalDating localDating:localDatingList){
        		Date datingDate = localDating.getDatingTime();
        		
        		if(DateformUtils.equalsDate(datingDate, 
        				currentDate)){
        			imageView.setVisibility(View.VISIBLE);
        			dateAndDating.localDating = localDating;
        			if(localDating.getIsRead()!=null&&
        					localDating.getIsRead()==0){
        				imageView.setBackgroundResource(R.anim.dating_anim_show);
        				AnimationDrawable mAnimationDrawable = (AnimationDrawable) imageView.getBackground();
        				mAnimationDrawable.start();
        			}
        		}
        	} 
        }
        // The selected color takes precedence; when today is the selected day, the "TODAY!" label
        // does not get its own highlight.
        if(DateformUtils.equalsDate(calSelectDate.getTime(), currentDate)){
        	iv.setBackgroundColor(mContext.getResources().
					getColor(R.color.selection));
        }else if(DateformUtils.equalsDate(calTodayDate.getTime(), currentDate)){
        	txtToDay.setBackgroundColor(mContext.getResources().
					getColor(R.color.calendar_zhe_day));
        }
        
        TextView txtDay = new TextView(mContext);
		txtDay.setGravity(Gravity.CENTER_HORIZONTAL);
		// iMonthViewCurrentMonth comes from updateStartDateForMonth, so days that spill over from
		// the months before and after get the dimmer color.
		if (iMonth == iMonthViewCurrentMonth) { 
			txtDay.setTextColor(mContext.getResources().
					getColor(R.color.Text));
		} else {
			txtDay.setTextColor(mContext.getResources().
					getColor(R.color.noMonth)); 
		}
		
		if(DateformUtils.equalsDate(calSelectDate.getTime(),
				currentDate)){
			 
			txtDay.setTextColor(mContext.getResources().
					getColor(R.color.white));
		}
		
		// Date.getDate gives the day of the month; it is deprecated, which is why getView
		// suppresses the warning.
		int day = currentDate.getDate();
		txtDay.setText(String.valueOf(day));
		txtDay.setId(500+position);
		dateAndDating.date = currentDate;
		iv.setTag(dateAndDating); 
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		iv.addView(imageView,lp1);
		iv.addView(txtDay,lp);  
		iv.addView(txtToDay,lp); 
		return iv;
	}


	/**
	 * @功能描述 : 获取日历上面的日期
	 */ 
	private ArrayList<Date> getDateFromDating() {
		this.updateStartDateForMonth();

		ArrayList<Date> alArrayList = new ArrayList<Date>();
		// There are 42 cells, six rows of seven, so every month fits whatever weekday it starts
		// on.
		for (int i = 1; i <= 42; i++) {
			alArrayList.add(this.calStartDate.getTime());
			calStartDate.add(Calendar.DAY_OF_MONTH, 1);
		}
		return alArrayList;
	} 
	

	/**
	 * Moves calStartDate to the grid's first cell. Example: if the 1st is a Wednesday (DAY_OF_WEEK
	 * 4), iDay is 2, so it steps back 2 days to Monday and then 1 more to Sunday. If the 1st is a
	 * Sunday, iDay is -1 and becomes 6, so the grid starts 7 days earlier and its whole first row
	 * is the previous month.
	 */
	private void updateStartDateForMonth() {
		calStartDate.set(Calendar.DATE, 1);
		// 一个月的第一天
		iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
		int iDay = 0;
		int iFirstDayOfWeek = Calendar.MONDAY;
		if (iFirstDayOfWeek == Calendar.MONDAY) {
			// 星期几
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
			if (iDay < 0) {
				iDay = 6;
			}
		}
		if (iFirstDayOfWeek == Calendar.SUNDAY) {
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			if (iDay < 0) {
				iDay = 6;
			}
		} 
		// 月第一天所在周的第一天
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
		// 月日历的左上角
		calStartDate.add(Calendar.DAY_OF_MONTH, -1); 
	}
	
	/**
	 * Tag stored on each cell; localDating stays null when no dating falls on that date.
	 */
	public class DateAndDating{
		public Date date;
		public LocalDating localDating;
	}

}
