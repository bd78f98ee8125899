/*
 * Runs a keyword search against a remote catalogue service over HTTP and turns its JSON reply into
 * one page of video results. executeInfobaseSearch builds a DataReq from the search term, page
 * index and configured account key, serialises it with Gson, posts it through searchAPI, writes
 * the raw reply to a local log file, then maps the reply into InfobaseVideo objects wrapped in an
 * InfobasePageDetails. searchTransformer prepares user input by pulling the v parameter out of a
 * watch link and joining words with plus signs. The OrderBy and Limit enums pair each constant
 * with a separate name string.
 */
package com.sollevex.mashup.api;

import blackboard.util.StringUtil;
import blackboard.util.UrlUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.gdata.util.ServiceException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sollevex.mashup.data.InfobasePageDetails;
import com.sollevex.mashup.data.InfobaseVideo;
import com.sollevex.mashup.properties.InfobaseProperties;
import com.sollevex.mashup.query.DataReq;
import com.sollevex.mashup.query.jsonSearchReq;
import com.sollevex.mashup.query.searchAPI;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

public class InfobaseSearcher  {
	
    /**
     * A search term must start with this prefix followed by /watch for parseVideoId to treat it as
     * a link and take its video id.
     */
    private static final String INFOBASE_WATCH_URL = "http://www.sollevex.com";
    private static InfobaseVideo InfobaseVideo;  
    private static final Logger logger = LogManager.getLogger(InfobaseSearcher.class);
    
	/**
	 * Of the parameters, only searchTerm and pageToken shape the request. An IOException from the
	 * post or from closing the log writer is rethrown unchanged.
	 */
	public static InfobasePageDetails executeInfobaseSearch(String searchTerm, String relevanceLanguage, boolean filterContent,
			String pageToken, String order, String limit) throws IOException, ServiceException {
          
        try{
		
			// Without a configured key the account id is 0; a configured key that is not a decimal
			// integer makes parseInt throw NumberFormatException, which the IOException catch
			// below does not handle.
			String apikeyString = "0";
			if (!(InfobaseProperties.getInfoBaseAPIKey() == null)) {
				apikeyString = InfobaseProperties.getInfoBaseAPIKey();
			}
		
			Integer apikey = Integer.parseInt(apikeyString);
			
			   	
	    String reqURL = InfobaseProperties.getSafeProperty(InfobaseProperties.INFOBASE_SEARCH_URL);
	   
	   DataReq dreq = new DataReq();
	   dreq.dataPost = new  jsonSearchReq();
	      
	   dreq.dataPost.setSearchText(searchTerm);
	   
	   // Only the text, page index, account id and result count vary between calls; every other
	   // field of the request is fixed at 0 or an empty string.
	   dreq.dataPost.setSearchType(4);
	   dreq.dataPost.SortOrder = 0;
	   dreq.dataPost.Subject = 0;
	   dreq.dataPost.Source = 0;
	   dreq.dataPost.Producer = "";
	   dreq.dataPost.Creator = "";
	   dreq.dataPost.Account = "";
	   dreq.dataPost.Language = "";
	   dreq.dataPost.AssetType = "";
	   dreq.dataPost.Copyright = 0;
	   dreq.dataPost.Grades = "";
	   dreq.dataPost.Rating = "";
	   // pageToken carries the page index as a decimal string, e.g. "2" requests index 2; null
	   // starts at index 0, and a non-numeric token throws NumberFormatException.
	   if(pageToken != null){
		   dreq.dataPost.setPageIndex(Integer.parseInt(pageToken));
	   }else{
		   dreq.dataPost.setPageIndex(0);
	   }
	   
	   dreq.dataPost.CID = 0;
	   dreq.dataPost.setAID(apikey);
	   // Asks for 10 results per page.
	   dreq.dataPost.setnumResults(10);
	   Gson gson = new Gson();
       // Gson serialises the whole DataReq, including its nested dataPost object, into the JSON
       // body that is posted.
       String dreqString = gson.toJson(dreq);
       
       JsonNode responseNode = searchAPI.getPostHTTPDataJsonNode(reqURL, dreqString);
       BufferedWriter bw = null;
       // The raw reply is written before it is parsed. A failure to create or write the file is
       // only printed, so the search continues, but an IOException from close() in the finally
       // block reaches the caller. FileWriter is opened without append, so each search replaces
       // the previous contents.
       try{

    	   File file = new File("E://Log/error.txt");

    	   //if file doesnt exists, then create it
    	   if (!file.exists()) {
    	    file.createNewFile();
    	   }

    	   FileWriter fw = new FileWriter(file.getAbsoluteFile());
    	   bw = new BufferedWriter(fw);
    	   bw.write("\nOrigional\n");
    	   bw.write(responseNode.toString());
           bw.write("\nCOnvertToSub\n");
    	   
    	   

    	   System.out.println("Done");

    	  } catch (IOException e) {
    	   e.printStackTrace();
    	  } finally {
    	   if (bw != null) {
    	    bw.close();
    	   }
    	  }
       
       // The reply is read as a JSON array, and each element's fields map onto InfobaseVideo by
       // name.
       List<InfobaseVideo> videos = gson.fromJson(responseNode.toString(), new TypeToken<List<InfobaseVideo>>(){}.getType());

       List<InfobaseVideo> ibaseVideosList = new ArrayList<>();
      Integer totalCount = 0;
       
       // totalCount ends as the last element's total count, e.g. three videos each reporting 57
       // give 57; an empty array leaves it at 0.
       for (InfobaseVideo vid: videos) {
        ibaseVideosList.add(getVideoDetails( vid));
        totalCount = vid.getTotalcount();
        }
       
    	// Both page tokens go back empty, so the page position is known only from the pageToken
    	// the caller passed in.
    	String nextPageToken = "";
    	String previousPageToken = "";
    	
        return new InfobasePageDetails(ibaseVideosList, nextPageToken, previousPageToken,totalCount);
        }catch (IOException e) {
             throw e;
			}
        }
          
        
        /**
         * Posts the JSON object as the request body and returns the whole response body when the
         * status is 200. Any other status, or any exception, gives null; exceptions are logged
         * together with the target address. The finally block disconnects in every case.
         */
        public static String getPostHTTPData(String urlpath, JSONObject json) {
               
        	HttpURLConnection connection = null;
            try {
                URL url = new URL(urlpath);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestMethod("POST"); 
                connection.setRequestProperty("Content-Type", "application/json");
                                
                connection.setRequestProperty("Accept","application/json");
               
                OutputStreamWriter streamWriter = 
                   new OutputStreamWriter(connection.getOutputStream());
                streamWriter.write(json.toString());
                streamWriter.flush();

                StringBuilder stringBuilder = new StringBuilder();
                //Request was successful and the response code is 200 (HTTP 200)
                if (connection.getResponseCode() == 200) {
                    InputStreamReader streamReader = new
                            InputStreamReader(connection.getInputStream());
                    BufferedReader bufferedReader = new BufferedReader(streamReader);
                    String response = null;
                    while ((response = bufferedReader.readLine()) != null) {
                        // readLine strips line endings, so each line gets "\n" back, and a
                        // non-empty result always ends in a newline.
                        stringBuilder.append(response + "\n");
                    }
                    bufferedReader.close();
                    return stringBuilder.toString();
                } else {
                    return null;
                }
               }catch (Exception exception){
                   logger.error("Infobase request to " + urlpath + " failed", exception);
                   return null;
               }
               finally{
            	   if(connection!= null){
            		   connection.disconnect();
            	   }   
               }
       }

    private static void readJsonViaPost(){
                   
    }

    /**
     * Sends a GET asking for XML and prints only the first line of the reply. A non-200 status
     * throws a RuntimeException, which neither catch below handles.
     */
    private static void getInfobaseAPI(){

        try {

            URL url = new URL("http://localhost:8080/RESTfulDemoApplication/user-management/users/10");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/xml");

            if (conn.getResponseCode() != 200) {
                throw new RuntimeException("Failed : HTTP error code : "
                        + conn.getResponseCode());
            }

            BufferedReader br = new BufferedReader(new InputStreamReader(
                    (conn.getInputStream())));

             String apiOutput = br.readLine();
             
             System.out.println(apiOutput);
            

            conn.disconnect();

          } catch (MalformedURLException e) {

            e.printStackTrace();

         } catch (IOException e) {

            e.printStackTrace();

         }

    }
        
        /**
         * Returns its argument unchanged, so the list built in executeInfobaseSearch holds the
         * parsed objects themselves.
         */
        private static InfobaseVideo getVideoDetails(InfobaseVideo results)throws IOException{
        	results.getId();
            return results;
        }
        
        /**
         * Ignores countryCode and delegates with an empty language and content filtering turned
         * off.
         */
        public static InfobasePageDetails executeInfobaseSearch(String searchTerm, String countryCode, 
                                                         String pageToken, String order, String limit)throws
                                                                IOException, ServiceException{   
              return executeInfobaseSearch(searchTerm,"",false,pageToken,order, limit);
              }
        
        
        /**
         * replaceAll swaps each space on its own: " cell biology " becomes "cell+biology", while
         * "a  b" becomes "a++b". A null term throws NullPointerException in parseVideoId.
         */
        public static String searchTransformer(String searchTerm){
               //parse video ids
               String parsedIdSearchTerm = parseVideoId(searchTerm);
               //trim whitespaces, replace spaces with +
               return parsedIdSearchTerm.trim().replaceAll(" ", "+");
        }

        /**
         * limit is compared with the constants' name(), e.g. "ThisWeek", not with their lower-case
         * strings, and a null limit throws NullPointerException. ThisMonth moves after to day 1 of
         * the current month; ThisWeek sets its day of week to that field's minimum,
         * Calendar.SUNDAY.
         */
        private static void getSearchDuration(List search,  String limit){
    		 Calendar after = Calendar.getInstance(); // the current date/time
    		 Calendar until = Calendar.getInstance();
    		  
         	if(limit.equals(Limit.Today.name())){
         		until.set(Calendar.HOUR, 0);
         		until.set(Calendar.MINUTE, 0);
         		until.set(Calendar.SECOND, 0);
         	}else if(limit.equals(Limit.ThisMonth.name())){
         		after.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().getActualMinimum(Calendar.DAY_OF_MONTH));
         	}else if(limit.equals(Limit.ThisWeek.name())){
         		after.set(Calendar.DAY_OF_WEEK, Calendar.getInstance().getActualMinimum(Calendar.DAY_OF_WEEK));
         	}
        }
        
        //Infobase internal video id parser
        private static String parseVideoId(String searchTerm){
               // Only terms that begin with the watch prefix are inspected. If their v parameter
               // is missing or empty, the whole term is kept, so a prefix link without v comes
               // back as the link itself.
               if(searchTerm.startsWith(INFOBASE_WATCH_URL + "/watch")){
   			   String videoId = UrlUtil.getRequestParameter(searchTerm, "v");
               return StringUtil.isEmpty(videoId)? searchTerm: videoId;
            		   }else{
            			   return searchTerm;   
            }        	   
        	   }

        /**
         * Each constant holds a name string distinct from its Java name, e.g. ViewCount holds
         * "viewCount"; getInfobaseName returns it.
         */
        public enum OrderBy{
            Relevance("relevance"),
            Rating("rating"),
            ViewCount("viewCount"),
            VideoCount("videoCount"),
            Title("title"),
            Date(" date");
            
            private final String _infoBaseName;
            
            private OrderBy(String infoBaseName){
                _infoBaseName = infoBaseName;
            }
            
            public String getInfobaseName(){
                return _infoBaseName;   
            }
        }
        
        /**
         * ThisWeek holds "this_week", returned by getInfoBaseName; getSearchDuration matches on
         * name() instead.
         */
        public enum Limit{
            AllTime("all_time"),
            Today("today"),
            ThisWeek("this_week"),
            ThisMonth("this_month");
            
            private final String _infoBaseName;
            
            private Limit(String infoBaseName){
                _infoBaseName = infoBaseName;
            }
            
            public String getInfoBaseName(){
                return  _infoBaseName;
            }
        }

	
}
