package com.solvator.headshot;

public final class R {
    public static final class attr {
        /** <p>
        The ad background color code. Example: "FFFFFF" 
 for white
         */
        public static final int backgroundColor=0x7f010000;
        /** <p>
        The ad primary text color code. Example: "000000" 
 for black 
         */
        public static final int primaryTextColor=0x7f010001;
        /** <p>
        The ad secondary text color code. Example: "0033FF" 
 for blue
         */
        public static final int secondaryTextColor=0x7f010002;
        /** <p>
        The ad keywords. Example: "Cars,Motorcycles,Bikes" 
 will request ads about Cars and/or Motorcycles and/or Bikes
         */
        public static final int keywords=0x7f010003;
        /** <p>
        The refresh interval, between 30 and 600. Default 
 is 60. 
         */
        public static final int refreshInterval=0x7f010004;
    }
    public static final class drawable {
        public static final int blood3=0x7f020000;
        public static final int bloodb3=0x7f020001;
        public static final int bloodg3=0x7f020002;
        public static final int bloodm1=0x7f020003;
        public static final int bloodm2=0x7f020004;
        public static final int bloodmb1=0x7f020005;
        public static final int bloodmb2=0x7f020006;
        public static final int bloodmg1=0x7f020007;
        public static final int bloodmg2=0x7f020008;
        public static final int bloods1=0x7f020009;
        public static final int bloods2=0x7f02000a;
        public static final int bloods3=0x7f02000b;
        public static final int bloodsb1=0x7f02000c;
        public static final int bloodsb2=0x7f02000d;
        public static final int bloodsb3=0x7f02000e;
        public static final int bloodsg1=0x7f02000f;
        public static final int bloodsg2=0x7f020010;
        public static final int bloodsg3=0x7f020011;
        public static final int btn1selector=0x7f020012;
        public static final int btn2selector=0x7f020013;
        public static final int cross1=0x7f020014;
        public static final int headblood01=0x7f020015;
        public static final int headblood02=0x7f020016;
        public static final int headblood03=0x7f020017;
        public static final int headblood04=0x7f020018;
        public static final int headblood05=0x7f020019;
        public static final int headblood06=0x7f02001a;
        public static final int headblood07=0x7f02001b;
        public static final int headblood08=0x7f02001c;
        public static final int headbloodb01=0x7f02001d;
        public static final int headbloodb02=0x7f02001e;
        public static final int headbloodb03=0x7f02001f;
        public static final int headbloodb04=0x7f020020;
        public static final int headbloodb05=0x7f020021;
        public static final int headbloodb06=0x7f020022;
        public static final int headbloodb07=0x7f020023;
        public static final int headbloodb08=0x7f020024;
        public static final int headbloodg01=0x7f020025;
        public static final int headbloodg02=0x7f020026;
        public static final int headbloodg03=0x7f020027;
        public static final int headbloodg04=0x7f020028;
        public static final int headbloodg05=0x7f020029;
        public static final int headbloodg06=0x7f02002a;
        public static final int headbloodg07=0x7f02002b;
        public static final int headbloodg08=0x7f02002c;
        public static final int icon=0x7f02002d;
        public static final int logo=0x7f02002e;
        public static final int logo_old=0x7f02002f;
        public static final int num01=0x7f020030;
        public static final int num02=0x7f020031;
        public static final int num03=0x7f020032;
        public static final int num04=0x7f020033;
        public static final int num05=0x7f020034;
        public static final int num06=0x7f020035;
        public static final int num07=0x7f020036;
        public static final int numinf=0x7f020037;
        public static final int reload01=0x7f020038;
        public static final int reload02=0x7f020039;
        public static final int reload03=0x7f02003a;
        public static final int reload04=0x7f02003b;
        public static final int reloadn01=0x7f02003c;
        public static final int reloadn02=0x7f02003d;
        public static final int shoot01=0x7f02003e;
        public static final int shoot02=0x7f02003f;
        public static final int start1=0x7f020040;
        public static final int start2=0x7f020041;
        public static final int tap01=0x7f020042;
        public static final int tap02=0x7f020043;
        public static final int thumb1=0x7f020044;
        public static final int thumb1a=0x7f020045;
        public static final int thumbwf=0x7f020046;
        public static final int thumbwfv=0x7f020047;
        public static final int w_chainsaw=0x7f020048;
        public static final int w_knucles=0x7f020049;
        public static final int w_magnum=0x7f02004a;
        public static final int w_shotgun=0x7f02004b;
        public static final int weap1=0x7f02004c;
        public static final int weap2=0x7f02004d;
        public static final int weaponthumb=0x7f02004e;
        public static final int ws_chainsaw=0x7f02004f;
        public static final int ws_knucles=0x7f020050;
        public static final int ws_magnum=0x7f020051;
        public static final int ws_shotgun=0x7f020052;
    }
    public static final class id {
        public static final int CheckBox01=0x7f070008;
        public static final int LinearLayout01=0x7f070007;
        public static final int ad=0x7f070006;
        public static final int ad1=0x7f070002;
        public static final int buttonOKOpts=0x7f070009;
        public static final int butweap=0x7f070004;
        public static final int close=0x7f070005;
        public static final int framelayout1=0x7f070000;
        public static final int menu_filter1=0x7f07000a;
        public static final int menu_filter2=0x7f07000b;
        public static final int relativeView=0x7f070003;
        public static final int surface=0x7f070001;
    }
    public static final class layout {
        public static final int imagecapture=0x7f030000;
        public static final int main=0x7f030001;
        public static final int optionslayout=0x7f030002;
    }
    public static final class menu {
        public static final int menu1=0x7f060000;
    }
    public static final class raw {
        public static final int chainsaw_end=0x7f040000;
        public static final int chainsaw_idle=0x7f040001;
        public static final int chainsaw_work=0x7f040002;
        public static final int headshot=0x7f040003;
        public static final int magnum_reload=0x7f040004;
        public static final int magnum_shot=0x7f040005;
        public static final int punch_shot=0x7f040006;
        public static final int shotgun_reload=0x7f040007;
        public static final int shotgun_shot=0x7f040008;
    }
    public static final class string {
        public static final int activity2=0x7f050003;
        public static final int app_name=0x7f050001;
        public static final int button_nok=0x7f05000d;
        public static final int button_ok=0x7f05000c;
        public static final int button_ok_ok=0x7f05000b;
        public static final int button_start=0x7f050008;
        public static final int hello=0x7f050000;
        public static final int hello2=0x7f050002;
        public static final int help=0x7f05000e;
        public static final int menu1_RunCameraCapture=0x7f050004;
        public static final int menu1_filter2=0x7f050005;
        public static final int menu2_RunCameraCapture=0x7f050006;
        public static final int menu2_filter2=0x7f050007;
        public static final int spinner_1_weapon_prompt=0x7f050009;
        public static final int spinner_2_color_prompt=0x7f05000a;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_admob_android_ads_AdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_backgroundColor com.admob.android.ads:backgroundColor}</code></td><td>
        The ad background color code. Example: "FFFFFF" 
 for white
         </td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_primaryTextColor com.admob.android.ads:primaryTextColor}</code></td><td>
        The ad primary text color code. Example: "000000" 
 for black 
         </td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_secondaryTextColor com.admob.android.ads:secondaryTextColor}</code></td><td>
        The ad secondary text color code. Example: "0033FF" 
 for blue
         </td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_keywords com.admob.android.ads:keywords}</code></td><td>
        The ad keywords. Example: "Cars,Motorcycles,Bikes" 
 will request ads about Cars and/or Motorcycles and/or Bikes
         </td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_refreshInterval com.admob.android.ads:refreshInterval}</code></td><td>
        The refresh interval, between 30 and 600. Default 
 is 60. 
         </td></tr>
           </table>
           @see #com_admob_android_ads_AdView_backgroundColor
           @see #com_admob_android_ads_AdView_primaryTextColor
           @see #com_admob_android_ads_AdView_secondaryTextColor
           @see #com_admob_android_ads_AdView_keywords
           @see #com_admob_android_ads_AdView_refreshInterval
         */
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          <p>
        The ad background color code. Example: "FFFFFF" 
 for white
  @attr description
         */
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        /**
          <p>
        The ad primary text color code. Example: "000000" 
 for black 
  @attr description
         */
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        /**
          <p>
        The ad secondary text color code. Example: "0033FF" 
 for blue
  @attr description
         */
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
        /**
          <p>
        The ad keywords. Example: "Cars,Motorcycles,Bikes" 
 will request ads about Cars and/or Motorcycles and/or Bikes
  @attr description
         */
        public static final int com_admob_android_ads_AdView_keywords = 3;
        /**
          <p>
        The refresh interval, between 30 and 600. Default 
 is 60. 
  @attr description
         */
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
    };
}
