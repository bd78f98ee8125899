/*
 * Lets course conversion handle mashup items of one content handler. supports matches the handler
 * string exactly. convert and diagnose both pass only items whose URL is empty to
 * MashupUltraConversionHelper with the host name, differing only in the boolean flag: true for
 * convert, false for diagnose.
 */
package com.sollevex.mashup.converters;

import blackboard.data.content.Content;
import blackboard.data.course.convert.UltraConversionReport;
import blackboard.data.course.convert.impl.BaseCourseContentUltraConversion;
import blackboard.data.course.convert.impl.BaseUltraConversionReport;
import blackboard.platform.content.MashupUltraConversionHelper;

public class InfobaseContentUltraConversion extends BaseCourseContentUltraConversion{
     private static String INFOBASE = "resource/x-info-infobase-mashup";
     private static String INFOBASE_HOST = "www.sollevex.com";

     @Override
     public boolean supports(Content content) {
          // A null content handler throws NullPointerException here.
          return content.getContentHandler().equals(INFOBASE);
     }

     @Override
     public UltraConversionReport convert(Content content) {
          BaseUltraConversionReport report = new BaseUltraConversionReport();
          // Unsupported items, and items with a URL set, get a new empty report; a null URL throws
          // NullPointerException at isEmpty.
          if(supports(content)){
               if(content.getUrl().isEmpty()){
                    return MashupUltraConversionHelper.handleContent(content, true, INFOBASE_HOST);
               }
          }
          return report;
     }

     @Override
     public UltraConversionReport diagnose(Content content) {
          BaseUltraConversionReport report = new BaseUltraConversionReport();
          if(supports(content)){
               if(content.getUrl().isEmpty()){
                    return MashupUltraConversionHelper.handleContent(content, false, INFOBASE_HOST);
               }
          }
          return report;     
     }
}
