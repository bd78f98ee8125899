/*
 * Struts form bean that carries the create-mashup form: video and learning-object ids, title and
 * display text, view and visibility flags, availability dates, and parallel string arrays for
 * uploaded and Content Service attachments. Several setters clean input as it arrives: some
 * HTML-escape, the two course ids pass through Id.stringToString, and duration must look like
 * digits:digits, with anything else raising a security event and being blanked. The embed preview
 * URL and the playlist URL are assembled from the configured API key plus the stored video id and
 * learning-object id, so those ids have to be populated before the URL methods run. xssFilter is a
 * separate pass over a few fields that callers must invoke themselves.
 */
package com.sollevex.mashup.handler;

import blackboard.persist.Id;
import blackboard.platform.security.EscapeUtility;
import blackboard.platform.security.event.SecurityEvent;
import blackboard.platform.security.event.SecurityEventManager;
import blackboard.platform.security.event.codes.SecurityEventCode;
import blackboard.servlet.util.DatePickerUtil;
import blackboard.struts.SecureForm;
import blackboard.util.StringUtil;
import blackboard.util.XSSUtil;

import com.sollevex.mashup.properties.InfobaseProperties;

import java.util.Calendar;

/**
 * Implementation of action-specific form to be used with the Create Mashup Action
 * @extends SecureForm
 */
public class ProcessCreateMashupForm extends SecureForm {
    private static final long serialVersionUID = 2694973716179977398L;
    private String _videoId;
    private String _loId;
    private String _title;
    private String _nativeTitle;
    private String _titleColor;
    private String _duration;
    /**
     * Raw value passed to setRuntime, kept unvalidated; the checked copy lives in _duration.
     */
    private String _runtime;
    private String _user;
    private String _added;
    private String _infobaseUrl;
    private String _messagetext;
    private String _viewOption;
    private boolean _showUrl;
    private boolean _showInfo;
    private String _producer;
    private String _copyright;
    private String[] _tmpFiles;
    private String[] _tmpFileNames;
    private String[] _tmpFileSpecialActions;
    private String[] _tmpFileUrls;
    private String[] _contentSystemFiles;
    private String[] _contentSystemFileNames;
    private String[] _contentSystemSpecialActions;
    private String[] _contentSystemFileUrls;
    private String[] _contentSystemMetadata;
    private String[] _contentSystemMetadataSync;
    private String[] _contentSystemMetadataFormat;
    private boolean _isAvailable;
    private boolean _isTrack;
    private String _ytMashup_start_checkbox;
    private String _ytMashup_end_checkbox;
    private String _ytMashup_start_datetime;
    private String _ytMashup_end_datetime;
    private String _content_id;
    private String _course_id;
    private boolean _vtbe;
    private String _searchUrl;
    private boolean _fromPreview;
    private String[] _csAlignedResources;
    /**
     * Starts null and is filled and rewritten by both getPreviewurl and setPreviewurl, so even
     * reading it through the getter can change it.
     */
    private String _previewurl;

    public String[] getCsAlignedResources() {
        return _csAlignedResources;
    }

    public void setCsAlignedResources(String[] csAlignedResources) {
        _csAlignedResources = csAlignedResources;
    }

    public String getVideoId() {
        return _videoId;
    }

    public void setVideoId(String videoId) {
        // Escaped because the id is concatenated into the preview and playlist URLs; those
        // builders call toString on it, so a video id must be set before any of them run.
        _videoId = EscapeUtility.escapeForHTML(videoId);
    }

    public String getloId() {
        return _loId;
    }

    public void setloId(String loId) {
        _loId = EscapeUtility.escapeForHTML(loId);

  }


    /**
     * @return whether a learning object id is given ("0" stands for none)
     */
    private boolean hasLoId() {
        return StringUtil.notEmpty(_loId) && !"0".equals(_loId);
    }

    /**
     * Builds the embed preview URL for the current video and learning object.
     */
    public String getPreviewurl() {
        // "0" is sent as the wID value when no API key is configured.
        String apikeyString = "0";
        
        if(InfobaseProperties.getInfoBaseAPIKey() != null)
        {
            apikeyString = InfobaseProperties.getInfoBaseAPIKey();
        }
        
        // The first call builds the URL from scratch, adding the learning object only when hasLoId
        // says one is present.
        if(_previewurl == null){
            _previewurl = "https://fod.sollevex.com/OnDemandEmbed.aspx?wID=" + apikeyString + "&plt=FOD&w=420&h=340&fWidth=420&fHeight=340&token=" + _videoId.toString();
            
             if(hasLoId() && !_previewurl.contains("&loid") ){
                 _previewurl = _previewurl + "&loid=" + _loId.toString();
             }
        }

        // The pattern is built around the same API key, so a URL built under a different key takes
        // the rebuild branch below.
        String regex = "^(http(s)?://fod.sollevex.com/OnDemandEmbed.aspx?wID="+apikeyString+"&plt=FOD&w=420&h=340&fWidth=420&fHeight=340&token=).+$";
        boolean matched = _previewurl.matches(regex);

        // On a match the video id is appended onto the existing URL; the contains check stops a
        // second &loid if an earlier call already added one.
        if(matched)
        {
            _previewurl = _previewurl + _videoId.toString();

             if(hasLoId() && !_previewurl.contains("&loid") ){
                 _previewurl = _previewurl + "&loid=" + _loId.toString();
             }
        }else{
            // Rebuild path: with no API key, video id "V1" and loId "L9" this gives
            // ...OnDemandEmbed.aspx?wID=0&plt=FOD&w=420&h=340&fWidth=420&fHeight=340&token=V1&loid=L9.
            _previewurl = "https://fod.sollevex.com/OnDemandEmbed.aspx?wID=" + apikeyString + "&plt=FOD&w=420&h=340&fWidth=420&fHeight=340&token=" + _videoId.toString();
            if(hasLoId() && !_previewurl.contains("&loid") ){
                _previewurl = _previewurl + "&loid=" + _loId.toString();
            }
        }

        // Guarantees a loid parameter: with loId empty or "0", the rebuilt ...token=V1 becomes
        // ...token=V1&loid=0, and later calls see &loid and skip this step.
        if(!hasLoId() && !_previewurl.contains("&loid") ){
            _previewurl = _previewurl + "&loid=0";
        }


        return _previewurl;
    }

    /**
     * Rebuilds the preview URL from the current video and learning object; the argument is ignored.
     */
    public void setPreviewurl(String previewurl) {
        // Runs the same steps as getPreviewurl, so _previewurl is derived only from the API key,
        // video id and learning-object id, whatever the form submitted.
        String apikeyString = "0";
        
        if(InfobaseProperties.getInfoBaseAPIKey() != null)
        {
            apikeyString = InfobaseProperties.getInfoBaseAPIKey();
        }
        
        if(_previewurl == null){
            _previewurl = "https://fod.sollevex.com/OnDemandEmbed.aspx?wID=" + apikeyString + "&plt=FOD&w=420&h=340&fWidth=420&fHeight=340&token=" + _videoId.toString();

            if(hasLoId() && !_previewurl.contains("&loid") ){
                _previewurl = _previewurl + "&loid=" + _loId.toString();
            }
        }

        String regex = "^(http(s)?://fod.sollevex.com/OnDemandEmbed.aspx?wID="+apikeyString+"&plt=FOD&w=420&h=340&fWidth=420&fHeight=360&token=).+$";
        boolean matched = _previewurl.matches(regex);

        if(matched)
        {
            _previewurl = _previewurl + _videoId.toString();

            if(hasLoId() && !_previewurl.contains("&loid") ){
                _previewurl = _previewurl + "&loid=" + _loId.toString();
            }
        }else{
            _previewurl = "https://fod.sollevex.com/OnDemandEmbed.aspx?wID=" + apikeyString + "&plt=FOD&w=420&h=340&fWidth=420&fHeight=340&token=" + _videoId.toString();
            if(hasLoId() && !_previewurl.contains("&loid") ){
                _previewurl = _previewurl + "&loid=" + _loId.toString();
            }
        }

        if(!hasLoId() && !_previewurl.contains("&loid") ){
            _previewurl = _previewurl + "&loid=0";
        }
    }

    /**
     * @return the runtime
     */
    public String getRuntime() {
        return _runtime;
    }

    /**
     * @param runtime the runtime to set
     */
    public void setRuntime(String runtime) {
        // A runtime also sets the duration through its validation, so "45:10" is stored in both
        // fields while "45 min" keeps runtime but leaves duration empty.
        _runtime = runtime;
        setDuration(runtime);
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return _title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        _title = title;
    }

    /**
     * @return the nativetitle
     */
    public String getNativeTitle() {
        return _nativeTitle;
    }

    /**
     * @param nativeTitle the nativetitle to set
     */
    public void setNativeTitle(String nativeTitle) {
        _nativeTitle = nativeTitle;
    }

    /**
     * @return the title color
     */
    public String getTitleColor() {
        return _titleColor;
    }

    /**
     * @param titleColor the title color to set
     */
    public void setTitleColor(String titleColor) {
        _titleColor = titleColor;
    }

    /**
     * @return the duration
     */
    public String getDuration() {
    return _duration;

    }

    /**
     * @param duration the duration to set
     */
    public void setDuration(String duration) {

        // String.matches must cover the whole value, so "12:34" and "123:05" pass while "12",
        // "1:2:3" and "" fail; a null argument throws NullPointerException.
        String regex = "([0-9]+:[0-9]+)";
        boolean matched = duration.matches(regex);
        if(matched)
        {
            _duration = duration;
        } else {
            // The rejected value is reported under the parameter name "duration" before being
            // replaced.
            fireSecurityEvent("duration", duration);

            //If duration is not valid, set to empty.
            _duration = "";
        }
    }

    /**
     * @return the user
     */
    public String getUser() {
        return _user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(String user) {
        _user = EscapeUtility.escapeForHTML(user);
    }

    /**
     * @return the added
     */
    public String getAdded() {
        return _added;
    }

    /**
     * @param added the added to set
     */
    public void setAdded(String added) {
        _added = EscapeUtility.escapeForHTML(added);
    }

    /**
     * @return the producer
     */
    public String getProducer() {
        return _producer;
    }

    /**
     * @param producer the producer to set
     */
    public void setProducer(String producer) {
        _producer = EscapeUtility.escapeForHTML(producer);
    }

    /**
     * @return the copyright
     */
    public String getCopyright() {
        return _copyright;
    }

    /**
     * @param copyright the copyright to set
     */
    public void setCopyright(String copyright) {
        _copyright = EscapeUtility.escapeForHTML(copyright);
    }

    /**
     * @return the infobaseUrl
     */
    public String getInfobaseUrl() {
        return _infobaseUrl;
    }

    /**
     * The stored URL is always rebuilt from the current video id.
     * @param infobaseUrl the infobaseUrl to set
     */
    public void setInfobaseUrl(String infobaseUrl) {
        // Same API key fallback as the preview URL builders.
        String apikeyString = "0";
        
        if(InfobaseProperties.getInfoBaseAPIKey() != null)
        {
            apikeyString = InfobaseProperties.getInfoBaseAPIKey();
        }
        
        String regex = "^(http(s)?://fod.sollevex.com/PortalPlaylists.aspx?wID="+apikeyString+"&xtid=).+$";
        // Only the argument's shape is tested here; a null argument throws NullPointerException
        // before anything is stored.
        boolean matched = infobaseUrl.matches(regex);
        if(matched)
        {
            _infobaseUrl = infobaseUrl;
        } else {
            _infobaseUrl = "https://fod.sollevex.com/PortalPlaylists.aspx?wID=" + apikeyString + "&xtid=" + _videoId.toString();
        }

        // Overwrites whichever value the branch above chose, so the stored playlist URL depends
        // only on the API key, _videoId and _loId, e.g. ...PortalPlaylists.aspx?wID=0&xtid=V1.
        _infobaseUrl = "https://fod.sollevex.com/PortalPlaylists.aspx?wID="+apikeyString+"&xtid=" + _videoId.toString();

        // Unlike the preview URL, no "&loid=0" is added when there is no learning object.
        if(hasLoId() && !_infobaseUrl.contains("&loid") ){
            _infobaseUrl = _infobaseUrl + "&loid=" + _loId.toString();
        }
    }

    /**
     * @return the view option
     */
    public String getViewOption() {
        return _viewOption;
    }

    public void setViewOption(String viewOption) {
        _viewOption = viewOption;
    }

    /**
     * @return showUrl
     */
    public boolean isShowUrl(){
        return _showUrl;
    }

    public void setShowUrl(boolean showUrl){
        _showUrl = showUrl;
    }

    /**
     * @return showInfo
     */
    public boolean isShowInfo(){
        return _showInfo;
    }

    public void setShowInfo(boolean showInfo){
        _showInfo = showInfo;
    }

    /**
     * @return isAvailable
     */
    public boolean isAvailable(){
        return _isAvailable;
    }

    public void setAvailable(boolean isAvailable){
        _isAvailable = isAvailable;
    }

	/**
     * @return isTrack
     */
    public boolean isTrack(){
        return _isTrack;
    }

    public void setTrack(boolean isTrack){
        _isTrack = isTrack;
    }

    /**
     * @return content_id
     */
    public String getContent_id(){
        return _content_id;
    }

    public void setContent_id(String content_id){
        // Content and course ids are stored after conversion through the platform's
        // Id.stringToString.
        _content_id = Id.stringToString(content_id);
    }

    public String getCourse_id() {
        return _course_id;
    }

    public void setCourse_id(String course_id) {
        _course_id = Id.stringToString(course_id);
    }

    /**
     * @return ytMashup_start_datetime
     */
    public String getYtMashup_start_datetime(){
        return _ytMashup_start_datetime;
    }

    public void setYtMashup_start_datetime(String ytMashup_start_datetime){
        _ytMashup_start_datetime = ytMashup_start_datetime;
    }

    /**
     * @return ytMashup_end_datetime
     */
    public String getYtMashup_end_datetime(){
        return _ytMashup_end_datetime;
    }

    public void setYtMashup_end_datetime(String ytMashup_end_datetime){
        _ytMashup_end_datetime = ytMashup_end_datetime;
    }

    public String getYtMashup_start_checkbox() {
        return _ytMashup_start_checkbox;
    }

    public void setYtMashup_start_checkbox(String ytMashup_start_checkbox) {
        this._ytMashup_start_checkbox = ytMashup_start_checkbox;
    }

    public String getYtMashup_end_checkbox() {
        return _ytMashup_end_checkbox;
    }

    public void setYtMashup_end_checkbox(String ytMashup_end_checkbox) {
        this._ytMashup_end_checkbox = ytMashup_end_checkbox;
    }
    
    /**
     * @return ytMashup_start_checkbox with ytMashup_start_datetime
     */
    public Calendar getStartCalendar(){
        Calendar result = null;
        
        // Any non-empty checkbox value enables the date; if either the checkbox or the picker text
        // is empty or null, null is returned and no parsing happens.
        if(StringUtil.notEmpty(_ytMashup_start_checkbox) && StringUtil.notEmpty(_ytMashup_start_datetime)){
            result = DatePickerUtil.pickerDatetimeStrToCal(_ytMashup_start_datetime);
        }

        return result;
    }

    /**
     * @return ytMashup_end_checkbox with ytMashup_end_datetime
     */
    public Calendar getEndCalendar(){
        Calendar result = null;
        
        // Mirrors getStartCalendar for the end date: null unless both the end checkbox and the end
        // datetime text are non-empty.
        if(StringUtil.notEmpty(_ytMashup_end_checkbox) && StringUtil.notEmpty(_ytMashup_end_datetime)){
            result = DatePickerUtil.pickerDatetimeStrToCal(_ytMashup_end_datetime);
        }

        return result;
    }
    
    /**
     * @return messagetext
     */
    public String getMessagetext(){
        return _messagetext;
    }

    public void setMessagetext(String messagetext){
        _messagetext = messagetext;
    }
        
    /**
     * @return boolean vtbe
     */
    public boolean isVtbe(){
        return _vtbe;
    }

    public void setVtbe(boolean vtbe){
        _vtbe = vtbe;
    }
    
    /**
     * @return the temporary files (user uploads)
     */
    public String[] getTmpFiles() {
        return _tmpFiles;
    }

    public void setTmpFiles(String[] tmpFiles) {
        this._tmpFiles = tmpFiles;
    }

    /**
     * @return the temporary file names (user uploads)
     */
    public String[] getTmpFileNames() {
        return _tmpFileNames;
    }

    public void setTmpFileNames(String[] tmpFileNames) {
        this._tmpFileNames = tmpFileNames;
    }
    
    /**
     * @return the temporary file urls (user uploads)
     */
    public String[] getTmpFileUrls() {
        return _tmpFileUrls;
    }
    
    public void setTmpFileUrls(String[] tmpFileUrls) {
        this._tmpFileUrls = tmpFileUrls;
    }
    
    /**
     * @return the Content Service files
     */
    public String[] getContentSystemFiles() {
        return _contentSystemFiles;
    }
    
    public void setContentSystemFiles(String[] contentSystemFiles) {
        this._contentSystemFiles = contentSystemFiles;
    }
    
    /**
     * @return the Content Service file names
     */
    public String[] getContentSystemFileNames() {
        return _contentSystemFileNames;
    }
    
    public void setContentSystemFileNames(String[] contentSystemFileNames) {
        this._contentSystemFileNames = contentSystemFileNames;
    }
    
    /**
     * @return the Content Service file urls
     */
    public String[] getContentSystemFileUrls() {
        return _contentSystemFileUrls;
    }
    
    public void setContentSystemFileUrls(String[] contentSystemFileUrls) {
        this._contentSystemFileUrls = contentSystemFileUrls;
    }
    
    /**
     * @return the Content Service metadata
     */
    public String[] getContentSystemMetadata() {
        return _contentSystemMetadata;
    }
    
    public void setContentSystemMetadata(String[] contentSystemMetadata) {
        this._contentSystemMetadata = contentSystemMetadata;
    }

    /**
     * @return the Content Service metadata presence
     */
    public String[] getContentSystemMetadataSync() {
        return _contentSystemMetadataSync;
    }

    public void setContentSystemMetadataSync(String[] contentSystemMetadataSync) {
        this._contentSystemMetadataSync = contentSystemMetadataSync;
    }
    
    
    /**
     * @return the Content Service metadata format
     */
    public String[] getContentSystemMetadataFormat() {
        return _contentSystemMetadataFormat;
    }

    public void setContentSystemMetadataFormat(String[] contentSystemMetadataFormat) {
        this._contentSystemMetadataFormat = contentSystemMetadataFormat;
    }
    
    /**
     * @return the temporary file special action flags (user uploads)
     */
    public String[] getTmpFileSpecialActions() {
        return _tmpFileSpecialActions;
    }
    
    public void setTmpFileSpecialActions(String[] tmpFileSpecialActions) {
        this._tmpFileSpecialActions = tmpFileSpecialActions;
    }
    
    /**
     * @return the special action flags for Content Sevice attachments
     */
    public String[] getContentSystemSpecialActions() {
        return _contentSystemSpecialActions;
    }
    
    public void setContentSystemSpecialActions(String[] contentSystemSpecialActions) {
        this._contentSystemSpecialActions = contentSystemSpecialActions;
    }

    /**
     * @return the searchUrl
     */
    public String getSearchUrl() {
        return _searchUrl;
    }

    /**
     * @param searchUrl the searchUrl to set
     */
    public void setSearchUrl(String searchUrl) {
        this._searchUrl = searchUrl;
    }

    /**
     * @return _fromPreview
     */
    public boolean isFromPreview() {
        return _fromPreview;
    }

    /**
     * @param fromPreview the _fromPreview to set
     */
    public void setFromPreview(boolean fromPreview) {
        this._fromPreview = fromPreview;
    }

    /**
     * A security filter method.
     */
    public void xssFilter() {
        // Only these five fields pass through XSSUtil.filter; _user and _added were already
        // HTML-escaped on set and are filtered again, while _title and _duration reach this filter
        // without escaping.
        _added = XSSUtil.filter(_added);
        _duration = XSSUtil.filter(_duration);
        _title = XSSUtil.filter(_title);
        _user = XSSUtil.filter(_user);
        // _infobaseUrl is filtered after being built, so calling xssFilter before setInfobaseUrl
        // leaves the later rebuilt URL unfiltered.
        _infobaseUrl = XSSUtil.filter(_infobaseUrl);
    }

    /**
     * Fires a security event reporting that a form parameter failed validation
     * @param parameterName String
     * @param parameterValue String
     */
    private void fireSecurityEvent(String parameterName, String parameterValue)
    {
        // Builds an InvalidInputDetected event carrying the offending parameter name and raw value
        // and hands it to the platform security event manager; setDuration is the only caller.
        SecurityEventManager mgr = SecurityEventManager.Factory.getInstance();
        SecurityEvent event = new SecurityEvent(SecurityEventCode.InvalidInputDetected, "ignored");
        event.setRequestParameter(parameterName, parameterValue);
        mgr.fireEvent(event);
    }

}
