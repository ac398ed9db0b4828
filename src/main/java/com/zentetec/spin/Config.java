/*
 * Holds the service endpoint URLs that the activities post form fields to, all under one base
 * path. They are public static and not final, so any code can replace them at run time.
 */
package com.zentetec.spin;

public class Config {

   public static String Ads = "https://spin-service.example/service_spin/ads";
   public static String signup = "https://spin-service.example/service_spin/signup";
   public static String login = "https://spin-service.example/service_spin/login";
   public static String Network = "https://spin-service.example/service_spin/network";
   public static String NetworkMain = "https://spin-service.example/service_spin/network_main";
   public static String Balance = "https://spin-service.example/service_spin/balance";
   public static String Updateapp = "https://spin-service.example/service_spin/version";
   public static String Payrequest = "https://spin-service.example/service_spin/payrequest";
   public static String Notification = "https://spin-service.example/service_spin/notification";
   public static String Withdraw_History = "https://spin-service.example/service_spin/withdraw_history";
   public static String SendSpinPoint = "https://spin-service.example/service_spin/worksheet";
   /**
    * Posted by ClickEarnActivity.TodayClickApi with user_id, unique_id and dump.
    */
   public static String Today_Click = "https://spin-service.example/service_spin/today_click";
   /**
    * ReceiveChat and SendChat are posted by CommunicationActivity's GetMessageCall and apiCall.
    */
   public static String ReceiveChat = "https://spin-service.example/service_spin/get_client_communication";
   public static String SendChat = "https://spin-service.example/service_spin/send_client_communication";

}
