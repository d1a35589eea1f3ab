/*
 * Lets the user choose how much activity history to load, either everything or everything from a
 * chosen month onward, and then hands that choice to LoadingProgressBarActivity. Two switches act
 * as mutually exclusive options, and the confirm button is enabled only while one of them is on. A
 * year spinner and a month spinner set the chosen month, and changing the year rebuilds the month
 * list in place. On confirm, the type and an "MM/yyyy" date are saved to OpalSharedPreferences and
 * also passed on as extras, together with the username and caller code received from the starting
 * intent.
 */
package com.privinix.moh;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.privinix.moh.lte.R;
import com.privinix.moh.pref.OpalSharedPreferences;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LoadingSelectionActivity extends AppCompatActivity{

    final Context mContext = this;
    public static final String EXTRA_LOADING_SELECTED_TYPE = "com.privinix.moh.LOADING_SELECTED_TYPE";
    public static final String EXTRA_LOADING_SELECTED_DATE = "com.privinix.moh.LOADING_SELECTED_DATE";
	private Toolbar mToolbar;
	private int mCalledFrom;
	private String mUsername;
    String fromDateStr = "";
    Calendar myCalendar;
	SwitchCompat loadingAllSwitch,loadingFromDateSwitch;
	Button confirmButton;
    Spinner mLoadingSelectYearSpinner,mLoadingSelectMonthSpinner;
    LinearLayout mLoadingSelectFromLayout;
    /**
     * Starts as LOAD_NO_ACTIVITIES and is changed only by the two switch listeners; it keeps its
     * last value when a switch is turned off.
     */
    public int mLoadingSelectedType = Utils.LOAD_NO_ACTIVITIES;
    public String mLoadingSelectedFromDate = "";
    /**
     * The month here is Calendar.MONTH, so it is zero-based: 0 is January and 11 is December.
     */
    private int currentYear,currentMonth;
    /**
     * mSelectedMonth is a zero-based spinner position and mSelectedYear a four-digit year; both
     * start at the current month and year.
     */
    private int mSelectedYear,mSelectedMonth;
    private List<String> mYearsList = new ArrayList<String>();
    private List<String> mMonthsList = new ArrayList<String>();
    /**
     * Month names come from the default locale. The array has 13 entries, so loops stop one short
     * of its length.
     */
    private String[] mMonthsName = new DateFormatSymbols().getMonths();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading_selection);
        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Loading activities history");	
        Bundle extras = getIntent().getExtras();
        mUsername = extras.getString("com.privinix.moh.EXTRA_USERNAME");
        // Defaults to -1 when the caller sent no code; the value is only forwarded to the next
        // screen.
        mCalledFrom = extras.getInt("com.privinix.moh.EXTRA_CALL_LOADING_FROM",-1);
		loadingAllSwitch = (SwitchCompat) findViewById(R.id.loading_all_switch);
		loadingFromDateSwitch = (SwitchCompat) findViewById(R.id.loading_from_date_switch);
		confirmButton = (Button) findViewById(R.id.confirm_button);
        mLoadingSelectYearSpinner = (Spinner) findViewById(R.id.loading_select_year_spinner);
        mLoadingSelectMonthSpinner  = (Spinner) findViewById(R.id.loading_select_month_spinner);
        mLoadingSelectFromLayout = (LinearLayout) findViewById(R.id.loading_select_from_layout);
        // INVISIBLE rather than GONE, so the date pickers keep their space in the layout until the
        // from-date switch shows them.
        mLoadingSelectFromLayout.setVisibility(View.INVISIBLE);
        Calendar cal = Calendar.getInstance();
        currentYear = cal.get(Calendar.YEAR);
        currentMonth = cal.get(Calendar.MONTH);
        mSelectedYear = currentYear;
        mSelectedMonth = currentMonth;
        mLoadingSelectedFromDate = new StringBuilder()
                .append(String.format("%02d", mSelectedMonth))
                .append("/")
                .append(mSelectedYear)
                .toString();
        fromDateStr = loadingFromDateSwitch.getText().toString();
        
        // Offers every year from 2012 through the current year, in ascending order, so the current
        // year is always the last entry.
        for (int i = 2012;i<=currentYear;i++){
            mYearsList.add(String.valueOf(i));
        }
        // The last entry of getMonths() is an empty thirteenth month
        for (int i=0;i<(mMonthsName.length-1);i++){
            mMonthsList.add(mMonthsName[i]);
        }
        // The adapter wraps mMonthsList itself, so the year listener can clear and refill that
        // list and then notify this adapter without building a new one.
        final ArrayAdapter<String>  monthsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mMonthsList);
        mLoadingSelectMonthSpinner.setAdapter(monthsAdapter);
        // Valid here because the list still holds all twelve months; the position equals the
        // zero-based Calendar month.
        mLoadingSelectMonthSpinner.setSelection(currentMonth);
        mLoadingSelectMonthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position maps directly to the zero-based month, since the list always starts
                    // at January.
                    mSelectedMonth = position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        ArrayAdapter<String>  yearsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mYearsList);
        mLoadingSelectYearSpinner.setAdapter(yearsAdapter);
        // Selects the current year. When the spinner reports that selection, the year listener
        // below trims the month list to the months up to now.
        mLoadingSelectYearSpinner.setSelection(mYearsList.size()-1);
        mLoadingSelectYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                   // Parsed back from the displayed string, because the list stores years as text.
                   mSelectedYear = Integer.valueOf(mYearsList.get(position));
                   mMonthsList.clear();
                   // For the current year only months up to now are offered
                   if (mSelectedYear == currentYear){
                       // Inclusive bound: for example, currentMonth 4 gives five names, January to
                       // May.
                       for (int i=0;i<=currentMonth;i++){
                           mMonthsList.add(mMonthsName[i]);
                       }
                   }else{                       
                       for (int i=0;i<(mMonthsName.length-1);i++){
                           mMonthsList.add(mMonthsName[i]);
                       } 
                   }
                   // The spinner then moves a month past the shortened list back to its last month
                   monthsAdapter.notifyDataSetChanged();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Checking this switch turns the other one off. That fires the other listener with false,
        // but its else-if finds this switch already checked, so the button stays enabled.
        // Unchecking the last checked switch disables the button.
        loadingAllSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mLoadingSelectedType = Utils.LOAD_ALL_ACTIVITIES;
                    loadingFromDateSwitch.setChecked(false);
                    mLoadingSelectFromLayout.setVisibility(View.INVISIBLE);
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(getResources().getColor(R.color.color_material_text_active));
                }else if (!loadingFromDateSwitch.isChecked()){
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(getResources().getColor(R.color.color_material_text_inactive));
                }
            }
        }); 
        // Mirror of the listener above. It also reveals the month and year pickers, which stay
        // visible only while this option is on.
        loadingFromDateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mLoadingSelectedType = Utils.LOAD_FROM_DATE_ACTIVITIES;
                    loadingAllSwitch.setChecked(false);
                    mLoadingSelectFromLayout.setVisibility(View.VISIBLE);
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(getResources().getColor(R.color.color_material_text_active));
                }else if (!loadingAllSwitch.isChecked()){
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(getResources().getColor(R.color.color_material_text_inactive));
                }
                
            }
        });
       
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { 
                // The +1 turns the zero-based month into a calendar month number, so index 2
                // becomes "03" followed by a slash and the year. For LOAD_NO_ACTIVITIES the
                // current month is used. For LOAD_FROM_DATE_ACTIVITIES the spinner month and year
                // are used. For LOAD_ALL_ACTIVITIES the date set in onCreate is kept.
                if (mLoadingSelectedType == Utils.LOAD_NO_ACTIVITIES){
                    mLoadingSelectedFromDate = new StringBuilder()
                            .append(String.format("%02d", currentMonth + 1))
                            .append("/")
                            .append(currentYear)
                            .toString();                                     
                }else if (mLoadingSelectedType == Utils.LOAD_FROM_DATE_ACTIVITIES){
                    mLoadingSelectedFromDate = new StringBuilder()
                            .append(String.format("%02d", mSelectedMonth + 1))
                            .append("/")
                            .append(mSelectedYear)
                            .toString();
                }
                // The type and date are stored in preferences and also sent as extras, so the next
                // screen gets them either way.
                OpalSharedPreferences.getSharedPreferences(mContext).saveLoadingFromDate(mLoadingSelectedFromDate);
                OpalSharedPreferences.getSharedPreferences(mContext).saveLoadingSelection(mLoadingSelectedType);
                Bundle extras = new Bundle();
                extras.putInt(EXTRA_LOADING_SELECTED_TYPE, mLoadingSelectedType);
                extras.putString(EXTRA_LOADING_SELECTED_DATE,mLoadingSelectedFromDate);
                extras.putString("com.privinix.moh.EXTRA_USERNAME",mUsername);
                extras.putInt("com.privinix.moh.EXTRA_CALL_LOADING_FROM", mCalledFrom);
                Intent loadingProgressBarIntent = new Intent(mContext,LoadingProgressBarActivity.class);
                loadingProgressBarIntent.putExtras(extras);  
                startActivity(loadingProgressBarIntent);                
                // Removes this screen, so going back from the progress screen does not return
                // here.
                finish();
            }
        });
        // Sets the button's starting state from whatever the layout leaves checked, because the
        // listeners only react to later changes.
        if(loadingAllSwitch.isChecked() || loadingFromDateSwitch.isChecked()){
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(getResources().getColor(R.color.color_material_text_active));
        }else{
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(getResources().getColor(R.color.color_material_text_inactive));
        }
	}
    
	
	/**
	 * On API levels that have the four-argument overload, the parent is passed through; older
	 * levels fall back to the three-argument form.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	  @Override
	  public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
	    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ?
	        super.onCreateView(parent, name, context, attrs) : super.onCreateView(name, context, attrs);
	  }
}
