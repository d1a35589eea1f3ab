/*
 * Holds the app's colour constants as hex strings in #RRGGBB form, grouped by the screen element
 * they name, with several groups giving start, centre and end colours.
 */
package com.privinix.moh;

public class Theme {
/////////////////////////////////////////////Table View//////////////////////////////////////////////////////
	public static final String THEME_TABLE_VIEW_SECTION_HEADER_BACKGROUND_COLOR_START  = "#E1F0FB";
	public static final String THEME_TABLE_VIEW_SECTION_HEADER_BACKGROUND_COLOR_CENTER = "#C9E3F7";
	public static final String THEME_TABLE_VIEW_SECTION_HEADER_BACKGROUND_COLOR_END    = "#93CAF1";
	public static final String THEME_TABLE_VIEW_SECTION_HEADER_DATE_TEXT_COLOR         = "#0081BF";
	/**
	 * A red tone, unlike the blue #0081BF used for the header date text.
	 */
	public static final String THEME_TABLE_VIEW_SECTION_HEADER_SPENT_TEXT_COLOR        = "#B9092C";
	
////////////////////////////////////////////Action bar///////////////////////////////////////////////////////
	public static final String THEME_ACTION_BAR_BACKGROUND_COLOR_START    = "#0BAAEF";
	public static final String THEME_ACTION_BAR_BACKGROUND_COLOR_CENTER   = "#068BC4";
	public static final String THEME_ACTION_BAR_BACKGROUND_COLOR_END      = "#0579A7";
			
///////////////////////////////////////////Title///////////////////////////////////////////////////////////////
	public static final String THEME_PAGE_TITLE_BACKGROUND_COLOR_START    = "#6BBFEA";
	public static final String THEME_PAGE_TITLE_BACKGROUND_COLOR_CENTER   = "#48B0E5";
	public static final String THEME_PAGE_TITLE_BACKGROUND_COLOR_END      = "#2694E8";
	public static final String THEME_PAGE_TITLE_TEXT_COLOR                = "#FFFFFF";
	
/////////////////////////////////////Label, header ///////////////////////////////////////////////////////////
	public static final String THEME_LABEL_BACKGROUND_COLOR_START    = "#E1F0FB";
	public static final String THEME_LABEL_BACKGROUND_COLOR_CENTER   = "#C9E3F7";
	public static final String THEME_LABEL_BACKGROUND_COLOR_END      = "#93CAF1";
	/**
	 * Same value as the section header date text and the weekly journey title text.
	 */
	public static final String THEME_LABEL_TEXT_COLOR                = "#0081BF";
	
//////////////////////////////////////////////////////Weekly journey title////////////////////////////////////
	public static final String THEME_WEEKLY_JOURNEY_TITLE_VIEW_BACKGROUND_COLOR_START    = "#EFF7FD";
	public static final String THEME_WEEKLY_JOURNEY_TITLE_VIEW_BACKGROUND_COLOR_CENTER   = "#E9F4FC";
	public static final String THEME_WEEKLY_JOURNEY_TITLE_VIEW_BACKGROUND_COLOR_END      = "#D1E8F9";
	public static final String THEME_WEEKLY_JOURNEY_TITLE_TEXT_COLOR                     = "#0081BF";
	
/////////////////////////////////////Weekly journey cell///////////////////////////////////////////////////////
	public static final String THEME_WEEKLY_JOURNEY_CELL_BACKGROUND_COLOR_START    = "#F7FFFF";
	public static final String THEME_WEEKLY_JOURNEY_CELL_BACKGROUND_COLOR_CENTER   = "#EDFBFF";
	public static final String THEME_WEEKLY_JOURNEY_CELL_BACKGROUND_COLOR_END      = "#E1F4FF";	
}
