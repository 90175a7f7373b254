/*
 * Eagerly created singleton that returns one of two loading-image file names, picked by the static
 * volatile flag useAltImage; with the flag false it returns the first name.
 */
package com.lanvelor.fn.common.realname.core.dialog;

public class LoadingImageHolder {
   private static LoadingImageHolder instance = new LoadingImageHolder();
   private static volatile boolean useAltImage = false;

   private LoadingImageHolder() {
   }

   public static LoadingImageHolder getInstance() {
      return instance;
   }

   public String getLoadingImageName() {
      return useAltImage?"base_login_loading_text2.png":"base_login_loading_text.png";
   }
}
