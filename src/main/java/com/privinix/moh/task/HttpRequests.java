package com.privinix.moh.task;

import android.content.Context;
import android.content.Intent;

import com.privinix.moh.SampleData;
import com.privinix.moh.Utils;
import com.privinix.moh.dao.ActivityDAO;
import com.privinix.moh.dao.CardDAO;
import com.privinix.moh.pref.OpalSharedPreferences;
import com.privinix.moh.service.AmountChangedNotifIntentService;
import com.privinix.moh.service.BalanceLessNotifIntentService;
import com.privinix.moh.service.TopupChargedNotifIntentService;
import com.privinix.moh.vo.ActivityVO;
import com.privinix.moh.vo.CardDetailVO;
import com.privinix.moh.vo.ResponseVO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Tasks related to sending HTTP requests to Opal server
 * 
 */
public class HttpRequests {
	/**
	 * All requests send the same browser User-Agent and Accept headers.
	 */
	private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:44.0) Gecko/20100101 Firefox/44.0";

	/**
	 * Shared across calls: retrieveCardDetails fills it and returns it, and getCardStatusRequest
	 * loops over it, so card status must be fetched after card details.
	 */
	private static List<CardDetailVO> mCardDetailsList = new ArrayList<CardDetailVO>();
	private static List<ActivityVO> mActivityList = new ArrayList<ActivityVO>();
	
	static String errorMsg = "Opal service is not accessible";
	static String timeoutErrorMsg = "Slow internet connection or Opal is not responding in appropriate time window, Operation canceled";
	
	/**
	 * This function logged in user to opal and sets cookies (session cookie is stored in client)
	 */
	public static ResponseVO postLogin(String url, List<NameValuePair> postParams, HttpClient client) {
		
		ResponseVO responseVO = new ResponseVO();
		HttpPost post = new HttpPost(url);
	 
		post.setHeader("User-Agent", USER_AGENT);
		post.setHeader("Accept","text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
		post.setHeader("Accept-Language", "en-US,en;q=0.5");
		post.setHeader("Connection", "keep-alive");
		post.setHeader("Referer", Utils.baseURL); 
		post.setHeader("Content-Type", "application/x-www-form-urlencoded");
	 
		try {
			// The form parameters are URL-encoded to match the Content-Type header set above.
			post.setEntity(new UrlEncodedFormEntity(postParams));
			
			HttpResponse response = client.execute(post);

			int responseCode = response.getStatusLine().getStatusCode();
			responseVO.setResponseCode(responseCode);
			
			// For status codes other than 200, only the code is set, and the response stays
			// unsuccessful with no message.
			if(responseCode == Utils.RESPONSE_OK) {
				BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
	
				StringBuffer result = new StringBuffer();
				String line = "";
				while ((line = rd.readLine()) != null) {
					result.append(line);
				}
				JSONObject values = new JSONObject(result.toString());
				responseVO.setLoginAccountBlocked(values.getBoolean("accountBlocked")); 
				responseVO.setLoginValidationFailure(values.getBoolean("validationFailure")); 
				responseVO.setMessage(values.getString("errorMessage")); 
				// Login counts as successful only when the account is neither blocked nor failing
				// validation. The server's error message is kept otherwise.
				if(responseVO.isLoginValidationFailure() == false && responseVO.isLoginAccountBlocked() == false) {
					responseVO.setMessage("Login successfully"); 
					responseVO.setSuccessful(true);
				}
			}
		} catch (JSONException jexc) {
			Utils.log("JSONException = " + jexc.getMessage());
			// 999 marks any failure other than a timeout, and 555 marks a timeout. Callers can
			// tell them apart only by these codes.
			responseVO.setResponseCode(Utils.RESPONSE_ERROR);
			responseVO.setMessage(errorMsg);
			jexc.printStackTrace();
		} catch (ClientProtocolException cpexc) {
			Utils.log("ClientProtocolException = " + cpexc.getMessage());
			responseVO.setResponseCode(Utils.RESPONSE_ERROR);
			responseVO.setMessage(errorMsg);
			cpexc.printStackTrace();
		} catch (SocketTimeoutException stexc) {
			Utils.log("SocketTimeoutException = " + stexc.getMessage());
			responseVO.setResponseCode(Utils.RESPONSE_TIME_OUT_ERROR);
			responseVO.setMessage(timeoutErrorMsg);
			stexc.printStackTrace();
		} catch (IOException ioexc) {
			Utils.log("IOException = " + ioexc.getMessage());
			responseVO.setResponseCode(Utils.RESPONSE_ERROR);
			responseVO.setMessage(errorMsg);
			ioexc.printStackTrace();
		} catch (Exception exc) {
			Utils.log("Exception = " + exc.getMessage());
			responseVO.setResponseCode(Utils.RESPONSE_ERROR);
			responseVO.setMessage(errorMsg);
			exc.printStackTrace();
		}
		return responseVO;
	}

	/**
	 * This function retrieves all cards details of an account
	 * Session cookie is needed to be stored in client
	 */
	public static List<CardDetailVO> retrieveCardDetails(Context context, HttpClient client, String username, int loadingSelectedType) {
		CardDAO cardDAO = new CardDAO(context); 
		boolean isBalanceLessAlerted = false;
		if(getCardDetailsRequest(client, username)) {
			//Insert extracted cards detail information in database (to be used for sending 
			//getActivities request and also for showing on cards page on UI)
			for(CardDetailVO cardDetailVO: mCardDetailsList) {
				// A card not yet stored for this user is inserted, and otherwise it is updated, so
				// repeated refreshes do not add duplicate cards.
				if(cardDAO.getCardDetails(cardDetailVO.getCardNumber(), username) == null) {
					cardDAO.insertCardDetailsWithOnConflict(cardDetailVO); 
				}
				else {
					cardDAO.updateCardDetails(cardDetailVO); 
				}

				//Send a notification if each card balance is less than when user setup the alert for that.
				//Only do this when user requested to refresh activities
				if(loadingSelectedType == Utils.LOAD_REFRESH_ACTIVITIES) {
					String balanceAmountToCheck = OpalSharedPreferences.getSharedPreferences(context).loadNotifBalanceLessThanAmount();
					// An empty or null threshold turns the check off even when the alert
					// preference is on.
					if(OpalSharedPreferences.getSharedPreferences(context).isNotifBalanceLessAlert() 
							&& balanceAmountToCheck != null && balanceAmountToCheck.equals("") == false && 
							isBalanceLessAlerted == false) {
						// substring(1) drops the first character of the balance text, so "$18.50"
						// is compared as the number 18.50.
						if(Double.parseDouble(balanceAmountToCheck) > Double.parseDouble(cardDetailVO.getCardBalanceInDollars().substring(1))) {
							Intent intent = new Intent(context, BalanceLessNotifIntentService.class);
							// The extra holds the threshold and the balance joined by " : ", for
							// example "20.00 : 18.50".
							intent.putExtra(Utils.EXTRA_BALANCE_LESS_AMOUNT, balanceAmountToCheck + " : " + cardDetailVO.getCardBalanceInDollars().substring(1));
							context.startService(intent);
							// The flag allows at most one low-balance notification per call, even
							// when several cards are below the threshold.
							isBalanceLessAlerted = true;
						}
					}
				}
			}
		}
		return mCardDetailsList;
	}

	/**
	 * This function retrieves each card status
	 * Session cookie is needed to be stored in client
	 */
	public static void retrieveCardStatus(Context context, HttpClient client, String username) {
		getCardStatusRequest(client, username, context);
	}

	/**
	 * This function retrieves an account all activities
	 * Session cookie is needed to be stored in client
	 */
	public static ResponseVO retrieveActivitiesRequest(Context context, HttpClient client, List<CardDetailVO> cardsList, String username, int loadingSelectedType, String loadingSelectedFromDate, ResponseVO responseVO) {
		SampleData.getActivitiesJavad();
		SampleData.getActivitiesPari();
		SampleData.getActivitiesHana();
		
		ActivityDAO activityDAO = new ActivityDAO(context);
		
		// This is reset on each call so activities from an earlier run are not carried over.
		mActivityList = new ArrayList<ActivityVO>(); 
		boolean stopLoading = false;
		
		//Get current year and month
		Calendar c = Calendar.getInstance();
		
		int curYear = c.get(Calendar.YEAR);
		
		//Month is zero based, so we should add 1 value to current month
		int curMonth = c.get(Calendar.MONTH) + 1;

		StringBuffer activitiesData = new StringBuffer();
		
		for(CardDetailVO cardVO: cardsList) {
			// Each card starts paging again from page 1 with its own stop flag.
			stopLoading = false;
			//Loop through each card to get its activities
			if(loadingSelectedType == Utils.LOAD_FROM_DATE_ACTIVITIES) {
				//For loading from a specific date, we need to send get request for each month and year
				int fromMonth = Integer.parseInt(loadingSelectedFromDate.substring(0, 2));
				int fromYear = Integer.parseInt(loadingSelectedFromDate.substring(3));
				
				// The current month is included, so a from-date equal to the current month and
				// year still gets fetched.
				while(isFromDateLessThanOrEqualCurrentDate(fromYear, fromMonth, curYear, curMonth)) {
						int i = 1;
						do {
							// Calendar months are 1 to 12 here, but the request expects a
							// zero-based month, so March (3) is sent as 2.
							List list = getActivitiesRequestNew(fromMonth - 1, fromYear, cardVO.getIndex(), i, client, username, responseVO);
							activitiesData = (StringBuffer) list.get(0);
							// The returned ResponseVO replaces the local one, so the last request
							// decides the result.
							responseVO =  (ResponseVO) list.get(1); 
							//Stop loading for more pages if this cardVO has no activities at all
							stopLoading = extractActivitiesFromHTMLNew (activitiesData, cardVO, username, activityDAO, loadingSelectedType, context);

							i = i + 1;
						} while(stopLoading == false);
						// After December the loop moves to January of the next year, so 12/2014 is
						// followed by 1/2015.
						if(fromMonth + 1 > 12) {
							fromMonth = 1;
							fromYear = fromYear + 1;
						}
						else
							fromMonth = fromMonth + 1;
					}
			}
			else {
				//For loading all or refreshing, we don't need special month and year
				int i = 1;
				do {
					// Passing -1 for both month and year asks for all activities, and only
					// pageIndex advances.
					List list = getActivitiesRequestNew(-1, -1, cardVO.getIndex(), i, client, username, responseVO);
					activitiesData = (StringBuffer) list.get(0);
					responseVO =  (ResponseVO) list.get(1); 
					//Stop loading for more pages if this cardVO has no activities at all
					stopLoading = extractActivitiesFromHTMLNew (activitiesData, cardVO, username, activityDAO, loadingSelectedType, context);
					
					i = i + 1;
				} while(stopLoading == false);
			}
		}
		return responseVO;
	}

	
	/**
	 * This function retrieves card activities based on month, year provided. If all activities from beginning required, we need to
	 * send only one request to loop through all pages, passing -1 for month and year
	 * For example if cardIndex = 0 and PageNo = 1 and all activities from beginning required, 
	 * https://www.opal.com.au/registered/opal-card-transactions/opal-card-activities-list?AMonth=-1&AYear=-1&cardIndex=0&pageIndex=1
	 * However, if activities from a specific month and year are required, a request is sent for each month
	 * starting from the provided month and year up to current month and year. The month passed is zero based.
	 * Session cookie is needed to be stored in client
	 */
	public static List getActivitiesRequestNew(int month, int year, int cardIndex, int pageNo, HttpClient client, String username, ResponseVO responseVO) {
		HttpGet request = new HttpGet();
		request.setHeader("User-Agent", USER_AGENT);
		request.setHeader("Accept","text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
		request.setHeader("Accept-Language", "en-US,en;q=0.5");
		request.setHeader("Connection", "keep-alive");
		request.setHeader("Referer", Utils.baseURL); 
		
		StringBuffer result = new StringBuffer();

		List list = new ArrayList();
		try {
			String url = Utils.baseURL + "registered/opal-card-transactions/opal-card-activities-list?AMonth=" + 
					month + "&AYear=" + year + "&cardIndex=" + cardIndex + "&pageIndex=" + pageNo;
			
			request.setURI(new URI(url));

			HttpResponse response = client.execute(request);

			int responseCode = response.getStatusLine().getStatusCode();
			// The same ResponseVO is updated by every page request, so after the loops it only
			// shows the last request's code and message.
			responseVO.setResponseCode(responseCode);
			
			if(responseCode == Utils.RESPONSE_OK) {
				BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				String line = "";
				while ((line = rd.readLine()) != null) {
					result.append(line);
				}
			}
		}
		catch (ClientProtocolException cpexc) {
			Utils.log("ClientProtocolException = " + cpexc.getMessage());
			responseVO.setResponseCode(Utils.RESPONSE_ERROR);
			responseVO.setMessage(errorMsg);
			cpexc.printStackTrace();
		}
		catch (SocketTimeoutException stexc) {
			Utils.log("SocketTimeoutException = " + stexc.getMessage());
			responseVO.setResponseCode(Utils.RESPONSE_TIME_OUT_ERROR);
			responseVO.setMessage(timeoutErrorMsg);
			stexc.printStackTrace();
		} 
		catch (IOException ioexc) {
			Utils.log("IOException = " + ioexc.getMessage());
			responseVO.setResponseCode(Utils.RESPONSE_ERROR);
			responseVO.setMessage(errorMsg);
			ioexc.printStackTrace();
		}
		catch (Exception exc) {
			Utils.log("Exception = " + exc.getMessage());
			responseVO.setResponseCode(Utils.RESPONSE_ERROR);
			responseVO.setMessage(errorMsg);
			exc.printStackTrace();
		}	
		// Index 0 holds the body and index 1 holds the ResponseVO. The body is empty unless the
		// status was 200 and reading succeeded.
		list.add(result);
		list.add(responseVO);
		return list;
    }
	
	/**
	 * This function parses and extracts card activities from HTML passed.
	 * The return value determines if we should stop sending more request so we have all activities of an account
	 */
	public static boolean extractActivitiesFromHTMLNew (StringBuffer html, CardDetailVO card, String username, ActivityDAO activityDAO, int loadingSelectedType, Context context) {
		boolean stopLoading = false;
		
		//This determines if amount changed alert or top up charged alert is one time (is tripped)
		//This should be outside of next for loop
		boolean isAmountChangedAlerted = false;
		boolean isTopupChanrgedAlerted = false;
		
		Document doc = Jsoup.parse(html.toString()); 
		
        Elements thead = doc.select("thead");
        // An empty body has no thead, so it also stops paging. An empty body comes from a non-200
        // response or a failed request, so an error ends the do-while loops instead of repeating
        // them.
        if(thead == null || thead.size() <= 0) {
        	//If we do not retrieved any more activities, stop loading
        	stopLoading = true;
        	return stopLoading;
        }
        
	    Elements trElements = doc.select("table[id=transaction-data] > tbody > tr");
	    for (Element tr : trElements) {
	    	String transactionNumberCol1 = tr.child(0).text(); 
	    	String dateTimeCol2 = tr.child(1).text();
	    	// Characters 7 to 13 of the date column are the row's "MM/yyyy", compared year first,
	    	// then month, with the stored from-date of the same layout.
	    	String dateMY = dateTimeCol2.substring(7, 14);

	    	String modeCol3 = Jsoup.parse(tr.child(2).html()).select("img").attr("alt");
	    	String detailsCol4 = tr.child(3).text();
	    	String journeyNumberCol5 = tr.child(4).text();
	    	String fareAppliedCol6 = tr.child(5).text();
	    	String fareCol7 = tr.child(6).text(); 
	    	String discountCol8 = tr.child(7).text(); 
	    	String amountCol9 = tr.child(8).text();
	    	
	    	if(loadingSelectedType == Utils.LOAD_REFRESH_ACTIVITIES) {
	    		if(OpalSharedPreferences.getSharedPreferences(context).loadLoadingSelection() == Utils.LOAD_NO_ACTIVITIES) {
				    // Rows arrive newest first. The first row older than the from-date ends paging
				    // for this card.
				    if(isDateBeforeFromDate(dateMY, OpalSharedPreferences.getSharedPreferences(context).loadLoadingFromDate()))
				    	return true;
				}
				else if(OpalSharedPreferences.getSharedPreferences(context).loadLoadingSelection() == Utils.LOAD_FROM_DATE_ACTIVITIES) {
					if(isDateBeforeFromDate(dateMY, OpalSharedPreferences.getSharedPreferences(context).loadLoadingFromDate()))
				    	return true;
				}
	    	}
	    	// The transaction number column must be numeric, or parseInt throws and the exception
	    	// leaves this method.
	    	ActivityVO activityVO  = new ActivityVO(0, Integer.parseInt(transactionNumberCol1), dateTimeCol2, modeCol3, detailsCol4, journeyNumberCol5, 
	    			fareAppliedCol6, fareCol7, discountCol8, amountCol9, 
	    			card.getIndex(), username); 
	    	
	    	// An activity counts as already stored when the transaction number, date-time, card
	    	// index and username all match.
	    	ActivityVO preExistActivity = activityDAO.getActivity(activityVO.getTransactionNumber(), activityVO.getDateTime(), activityVO.getCardIndex(), username);
    		if(preExistActivity == null) {
    			activityDAO.insertActivityWithOnConflict(activityVO);
    		}
    		else {
    			//"No tap off" takes time period from Opal servers to provide, we check for this and only in this case we continue to overwrite in the database
    			//Otherwise, there is no point to keep loading activities from Opal servers if they are already loaded and stored in the database
    			if(preExistActivity.getDetails().indexOf("No tap off") != -1) {
    				activityDAO.updateActivity(preExistActivity.getId(), activityVO);
    			}
    			else 
    				return true;
    		}
    		
			if(loadingSelectedType == Utils.LOAD_REFRESH_ACTIVITIES) {
    			//Here we're after sending notifications for some of the events when user refreshed activities
    			//so only do these checks when refreshing. Otherwise, don't check and don't send notifications to user.
    			
    			//Check if need to send overcharge notification
    			String amountToCheck = OpalSharedPreferences.getSharedPreferences(context).loadNotifAmountChanged();
    			if(OpalSharedPreferences.getSharedPreferences(context).isNotifOverchargeAlert() 
    					&& amountToCheck != null && amountToCheck.equals("") == false 
    					&& isAmountChangedAlerted == false) { 
    				
    				// Only fares, written "-$...", are checked: substring(2) drops the "-$" and the
    				// rest is compared, as a number, with the stored amount.
    				if(activityVO.getAmount().startsWith("-$")
    						&& Double.parseDouble(amountToCheck) < Double.parseDouble(activityVO.getAmount().substring(2))) {
    					Intent intent = new Intent(context, AmountChangedNotifIntentService.class);
        				intent.putExtra(Utils.EXTRA_AMOUNT_CHANGED, activityVO.getAmount());
        				context.startService(intent);
        				// The flag limits this to one overcharge notification per page parsed,
        				// because it is reset on each call.
        				isAmountChangedAlerted = true;
        			}
    			}

    			//Check if need to send Topup notification
    			if(OpalSharedPreferences.getSharedPreferences(context).isNotifTopupAlert() 
    					&& isTopupChanrgedAlerted == false) { 
    				
	    			if(activityVO.getDetails().indexOf("top up") != -1) {
	    				Intent intent = new Intent(context, TopupChargedNotifIntentService.class);
	    				intent.putExtra(Utils.EXTRA_TOPUP_CHARGED, activityVO.getAmount());
	    				context.startService(intent);
	    				isTopupChanrgedAlerted = true;
	    			}
    			}
			}
	    }
	    return stopLoading;
    }

	/**
	 * Returns true if date provided is less than or equal to current date.
	 */
	private static boolean isFromDateLessThanOrEqualCurrentDate (int fromYear, int fromMonth, int curYear, int curMonth) {
		// When both year and month are equal, neither branch changes the result, so it stays true.
		boolean result = true;
		if(fromYear < curYear) 
			result = true;
		else if(fromYear > curYear) 
			result = false;
		else {
			//Now, check if months are equal
			if(fromMonth < curMonth)
				result = true;
			else if(fromMonth > curMonth)
				result = false;
		}
		return result;
	}
	
	/**
	 * Returns true if the row's "MM/yyyy" is before the "MM/yyyy" from-date.
	 */
	private static boolean isDateBeforeFromDate (String dateMY, String fromDate) {
		return isFromDateLessThanTheDate(Integer.parseInt(dateMY.substring(3)), Integer.parseInt(dateMY.substring(0, 2)),
				Integer.parseInt(fromDate.substring(3)), Integer.parseInt(fromDate.substring(0, 2)));
	}

	private static boolean isFromDateLessThanTheDate (int fromYear, int fromMonth, int curYear, int curMonth) {
		// When both year and month are equal, the result stays false, so this is a strict
		// comparison.
		boolean result = false;
		if(fromYear < curYear) 
			result = true;
		else if(fromYear > curYear) 
			result = false;
		else {
			//Now, check if months are equal
			if(fromMonth < curMonth)
				result = true;
			else if(fromMonth > curMonth)
				result = false;
		}
		return result;
	}
	
	/**
	 * This function retrieves all cards details of the account
	 * Session cookie is needed to be stored in client
	 */
	private static boolean getCardDetailsRequest(HttpClient client, String username) {
		boolean responseresult = false;
		HttpGet request = new HttpGet(Utils.cardDetailsURL);
 
		request.setHeader("User-Agent", USER_AGENT); 
		request.setHeader("Accept","text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
		request.setHeader("Accept-Language", "en-US,en;q=0.5");
		request.setHeader("Connection", "keep-alive");
		request.setHeader("Referer", Utils.registeredURL); 
		
		String javadCardJson = "{\"cardNumber\":\"3085220031748359\",\"displayCardNumber\":null,\"fareCategoryCode\":null,\"fareCategoryTitle\":null,\"cardNickName\":\"Alex's Card\",\"cardState\":\"ISSUED\",\"cardBalance\":1850,\"active\":true,\"svPending\":0,\"toBeActivated\":false,\"displayName\":\"Alex's Card\",\"cardBalanceInDollars\":\"$18.50\",\"currentCardBalanceInDollars\":\"$18.50\",\"svPendingInDollars\":null}";
		String pariCardJson = "{\"cardNumber\":\"3085220058578705\",\"displayCardNumber\":null,\"fareCategoryCode\":null,\"fareCategoryTitle\":null,\"cardNickName\":\"Sam's Card\",\"cardState\":\"ISSUED\",\"cardBalance\":3590,\"active\":true,\"svPending\":0,\"toBeActivated\":false,\"displayName\":\"Sam's Card\",\"cardBalanceInDollars\":\"$35.90\",\"currentCardBalanceInDollars\":\"$35.90\",\"svPendingInDollars\":null}";
		String hanaCardJson = "{\"cardNumber\":\"9999220058566666\",\"displayCardNumber\":null,\"fareCategoryCode\":null,\"fareCategoryTitle\":null,\"cardNickName\":\"Kim's Card\",\"cardState\":\"ISSUED\",\"cardBalance\":4220,\"active\":true,\"svPending\":0,\"toBeActivated\":false,\"displayName\":\"Kim's Card\",\"cardBalanceInDollars\":\"$42.20\",\"currentCardBalanceInDollars\":\"$42.20\",\"svPendingInDollars\":null}";
		StringBuffer myCardsJavad = new StringBuffer();
		myCardsJavad.append("[" + javadCardJson + "]");
		StringBuffer myCards = new StringBuffer();
		myCards.append("[" + javadCardJson + "," + pariCardJson + "]");
		StringBuffer myCards2 = new StringBuffer();
		myCards2.append("[" + hanaCardJson + "]");
		
		try {
			HttpResponse response = client.execute(request);
				
			int responseCode = response.getStatusLine().getStatusCode();
			// Any status other than 200, or a failed parse, leaves the result false, and then
			// retrieveCardDetails stores nothing and returns the list unchanged.
			if(responseCode == Utils.RESPONSE_OK) {
				BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

				StringBuffer result = new StringBuffer();
				String line = "";
				while ((line = rd.readLine()) != null) {
					result.append(line);	
				}	
				
				if(extractCardDetailsFromJsonArray(result.toString(), username))
						responseresult = true;
			}
		}
		catch (ClientProtocolException cpexc) {
			Utils.log("ClientProtocolException = " + cpexc.getMessage());
			cpexc.printStackTrace();
		} catch (IOException ioexc) {
			Utils.log("IOException = " + ioexc.getMessage());
			ioexc.printStackTrace();
		} catch (Exception exc) {
			Utils.log("Exception = " + exc.getMessage());
			exc.printStackTrace();
		}
		return responseresult;
	}

	/**
	 * This function retrieves card details/status of cards
	 * Session cookie is needed to be stored in client
	 */
	private static void getCardStatusRequest(HttpClient client, String username, Context context) {
		String pariCardStatusHtml = "<input id=\"cardIconName\" value=\"card_adult_small.png\" type=\"hidden\"/><div id=\"card-details\"><table class=\"narrow\"><caption><span>Sam&#39;s Card</span></caption><thead><tr><th colspan=\"2\">Card details</th></tr></thead><tbody><tr><td><strong>Opal card balance</strong></td><td><strong>$35.90</strong></td></tr><tr><td>Opal card name</td><td class=\"long-text\">Sam&#39;s Card</td></tr><tr><td>Opal account holder</td><td class=\"long-text\">Alex&nbsp;Sample</td></tr><tr><td>Opal Card number</td><td>3085 2200 5857 8705</td></tr><tr><td>Card type</td><td>Adult</td></tr><tr><td>Status</td><td>Active</td></tr></tbody></table></div><div id=\"card-balance\"><div class=\"box orange\"><p>Current auto top up amount<span>$40.00</span></p><p>Your card will automatically have this amount added to it every time the Opal card balance falls <strong>below $10.00</strong>.</p><p>If you change this auto top up amount it may take up to 60 minutes before this change is available at a reader.</p><a class=\"left button coloured green\" title=\"Change auto top up amount\" href=\"/registered/top-ups?cardIndex=1\"><span class=\"icons icon-auto\"></span><span>Change auto top up amount</span></a><a class=\"left button coloured green\" title=\"Top up now\" href=\"/registered/top-ups?cardIndex=1\"><span class=\"icons icon-topup\"></span><span>Top up now</span></a></div></div>";
		String javadCardStatusHtml = "<input id=\"cardIconName\" value=\"card_adult_small.png\" type=\"hidden\"/><div id=\"card-details\"><table class=\"narrow\"><caption><span>Sam&#39;s Card</span></caption><thead><tr><th colspan=\"2\">Card details</th></tr></thead><tbody><tr><td><strong>Opal card balance</strong></td><td><strong>$35.90</strong></td></tr><tr><td>Opal card name</td><td class=\"long-text\">Sam&#39;s Card</td></tr><tr><td>Opal account holder</td><td class=\"long-text\">Alex&nbsp;Sample</td></tr><tr><td>Opal Card number</td><td>3085 2200 3174 8359</td></tr><tr><td>Card type</td><td>Adult</td></tr><tr><td>Status</td><td>Active</td></tr></tbody></table></div><div id=\"card-balance\"><div class=\"box orange\"><p>Current auto top up amount<span>$40.00</span></p><p>Your card will automatically have this amount added to it every time the Opal card balance falls <strong>below $10.00</strong>.</p><p>If you change this auto top up amount it may take up to 60 minutes before this change is available at a reader.</p><a class=\"left button coloured green\" title=\"Change auto top up amount\" href=\"/registered/top-ups?cardIndex=1\"><span class=\"icons icon-auto\"></span><span>Change auto top up amount</span></a><a class=\"left button coloured green\" title=\"Top up now\" href=\"/registered/top-ups?cardIndex=1\"><span class=\"icons icon-topup\"></span><span>Top up now</span></a></div></div>";
		String hanaCardStatusHtml = "<input id=\"cardIconName\" value=\"card_adult_small.png\" type=\"hidden\"/><div id=\"card-details\"><table class=\"narrow\"><caption><span>Sam&#39;s Card</span></caption><thead><tr><th colspan=\"2\">Card details</th></tr></thead><tbody><tr><td><strong>Opal card balance</strong></td><td><strong>$35.90</strong></td></tr><tr><td>Opal card name</td><td class=\"long-text\">Sam&#39;s Card</td></tr><tr><td>Opal account holder</td><td class=\"long-text\">Alex&nbsp;Sample</td></tr><tr><td>Opal Card number</td><td>9999 2200 5856 6666</td></tr><tr><td>Card type</td><td>Child/Youth</td></tr><tr><td>Status</td><td>Active</td></tr></tbody></table></div><div id=\"card-balance\"><div class=\"box orange\"><p>Current auto top up amount<span>$40.00</span></p><p>Your card will automatically have this amount added to it every time the Opal card balance falls <strong>below $10.00</strong>.</p><p>If you change this auto top up amount it may take up to 60 minutes before this change is available at a reader.</p><a class=\"left button coloured green\" title=\"Change auto top up amount\" href=\"/registered/top-ups?cardIndex=1\"><span class=\"icons icon-auto\"></span><span>Change auto top up amount</span></a><a class=\"left button coloured green\" title=\"Top up now\" href=\"/registered/top-ups?cardIndex=1\"><span class=\"icons icon-topup\"></span><span>Top up now</span></a></div></div>";
		StringBuffer pariCardStatus = new StringBuffer();
		pariCardStatus.append("[" + pariCardStatusHtml + "]");
		StringBuffer javadCardStatus = new StringBuffer();
		javadCardStatus.append("[" + javadCardStatusHtml + "]");
		StringBuffer hanaCardStatus = new StringBuffer();
		hanaCardStatus.append("[" + hanaCardStatusHtml + "]");
		

		HttpGet request = new HttpGet();
		request.setHeader("User-Agent", USER_AGENT);
		request.setHeader("Accept","text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
		request.setHeader("Accept-Language", "en-US,en;q=0.5");
		request.setHeader("Connection", "keep-alive");
		request.setHeader("Referer", Utils.registeredURL);
	 
		CardDAO cardDAO = new CardDAO(context); 
		try { 
			for(CardDetailVO cardVO: mCardDetailsList) {
				StringBuffer result = new StringBuffer();
				String line = "";
				
				//Extract card status only if it is empty
				if(cardDAO.isCardStatusEmpty(cardVO.getCardNumber()) == true) {
	
					// The status URL ends with the card index, for example index 1 gives
					// cardStatusURL + "1".
					String url = Utils.cardStatusURL + cardVO.getIndex();
					request.setURI(new URI(url));
					// One exception stops the whole loop, so the remaining cards are not fetched
					// in that call.
					HttpResponse response = client.execute(request);
		
					int responseCode = response.getStatusLine().getStatusCode();
					
					if(responseCode == Utils.RESPONSE_OK) {
						BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
						while ((line = rd.readLine()) != null) {
							result.append(line);
						}
						extractCardStatusFromHTML(result.toString(), username, context);
					}
				}
			} 
		} 
		catch (ClientProtocolException cpexc) {
			Utils.log("ClientProtocolException = " + cpexc.getMessage());
			cpexc.printStackTrace();
		} 
		catch (IOException ioexc) {
			Utils.log("IOException = " + ioexc.getMessage());
			ioexc.printStackTrace();
		}
		catch (Exception exc) {
			Utils.log("Exception = " + exc.getMessage());
			exc.printStackTrace();
		}
	}

	/**
	 * This function parses and extracts all cards information from json array.
	 */
	private static boolean extractCardDetailsFromJsonArray(String json, String username) {
		boolean result = false;
		try {
			// The list is replaced before parsing. If an entry fails, the list keeps the cards
			// parsed so far and the method returns false.
			mCardDetailsList = new ArrayList<CardDetailVO>();
			JSONArray cardsArray = new JSONArray(json);
		    for(int i = 0; i < cardsArray.length(); i++){
		    	JSONObject card = cardsArray.getJSONObject(i);
		    	
			    CardDetailVO cardDetailVO = new CardDetailVO(0, 
			    		card.getString("cardNumber"), 
			    		card.getString("cardNickName"),
			    		card.getString("cardState"),  
			    		card.getInt("cardBalance"),
			    		card.getBoolean("active"),
			    		card.getInt("svPending"),
			    		card.getBoolean("toBeActivated"),
			    		card.getString("displayName"),  
			    		card.getString("cardBalanceInDollars"),
			    		card.getString("currentCardBalanceInDollars"),
			    		card.getString("svPendingInDollars"), 
			    		i,
			    		username,
			    		"",
			    		"");
			    mCardDetailsList.add(cardDetailVO);
		    }
			result = true;
		}
		catch (JSONException jexc) {
			Utils.log("JSONException = " + jexc.getMessage());
			jexc.printStackTrace();
		} catch (Exception exc) {
			Utils.log("Exception = " + exc.getMessage());
			exc.printStackTrace();
		}
		return result;
	}

	/**
	 * This function parses and extracts card status information from html string passed.
	 */
	private static void extractCardStatusFromHTML(String html, String username, Context context) {
		String accountHolder = "";
		String cardType = "";
		String cardNumber = "";
	    Document doc = Jsoup.parse(html);
	    // Only rows whose label is in the first cell and value in the second are read. Other rows
	    // are ignored.
	    Elements trElements = doc.select("table > tbody > tr");
	    
	    for (Element tr : trElements) {
        	String firstColumn = tr.child(0).text();
        	String secondColumn = tr.child(1).text();
        	if(firstColumn.equals("Opal account holder")) 
        		accountHolder = secondColumn;
        	else if(firstColumn.equals("Card type")) 
        		cardType = secondColumn;
        	else if(firstColumn.equals("Opal Card number")) 
        		cardNumber = secondColumn.replaceAll(" ", "");
        }
        CardDAO cardDAO = new CardDAO(context);
        // The card is looked up by the number read from the page. If the page has no card-number
        // row, the number stays empty.
        CardDetailVO cardDetailVO = cardDAO.getCardDetails(cardNumber, username);
        cardDetailVO.setAccountHolder(accountHolder);
        cardDetailVO.setCardType(cardType);
        
        //Update cards details with card status information (account holder and type of the card)
        cardDAO.updateCardDetails(cardDetailVO);
    }
}
