package com.garritia.babynames;

public final class R {
    public static final class anim {
        public static final int main_fadein=0x7f040000;
        public static final int main_rotate_back_hojdacka=0x7f040001;
        public static final int main_rotate_hojdacka=0x7f040002;
        public static final int slide_left_in=0x7f040003;
        public static final int slide_left_out=0x7f040004;
        public static final int slide_right_in=0x7f040005;
        public static final int slide_right_out=0x7f040006;
        public static final int splash_fadeout=0x7f040007;
        public static final int zoom_in=0x7f040008;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int addname=0x7f020000;
        public static final int background_vote=0x7f020001;
        public static final int bird_1=0x7f020002;
        public static final int garritia=0x7f020003;
        public static final int button_menu=0x7f020004;
        public static final int button_next_on=0x7f020005;
        public static final int button_share=0x7f020006;
        public static final int close=0x7f020007;
        public static final int facebook_icon=0x7f020008;
        public static final int facebook_login_button2=0x7f020009;
        public static final int facebook_logout_button=0x7f02000a;
        public static final int hojdacka=0x7f02000b;
        public static final int ic_tab_facebook_selected=0x7f02000c;
        public static final int ic_tab_facebook_unselected=0x7f02000d;
        public static final int ic_tab_howto_selected=0x7f02000e;
        public static final int ic_tab_howto_unselected=0x7f02000f;
        public static final int ic_tab_search_selected=0x7f020010;
        public static final int ic_tab_search_unselected=0x7f020011;
        public static final int ic_tab_stats_selected=0x7f020012;
        public static final int ic_tab_stats_unselected=0x7f020013;
        public static final int icon=0x7f020014;
        public static final int icon_facebook=0x7f020015;
        public static final int icon_howto=0x7f020016;
        public static final int icon_search=0x7f020017;
        public static final int icon_stats=0x7f020018;
        public static final int karta=0x7f020019;
        public static final int karticka2=0x7f02001a;
        public static final int kocik_bo_1=0x7f02001b;
        public static final int kocik_bo_10=0x7f02001c;
        public static final int kocik_bo_11=0x7f02001d;
        public static final int kocik_bo_12=0x7f02001e;
        public static final int kocik_bo_2=0x7f02001f;
        public static final int kocik_bo_3=0x7f020020;
        public static final int kocik_bo_4=0x7f020021;
        public static final int kocik_bo_5=0x7f020022;
        public static final int kocik_bo_6=0x7f020023;
        public static final int kocik_bo_7=0x7f020024;
        public static final int kocik_bo_8=0x7f020025;
        public static final int kocik_bo_9=0x7f020026;
        public static final int mainbackground=0x7f020027;
        public static final int oblak1=0x7f020028;
        public static final int oblak2=0x7f020029;
        public static final int oblak3=0x7f02002a;
        public static final int splash_animation=0x7f02002b;
        public static final int splash_kvety=0x7f02002c;
        public static final int splash_pozadie=0x7f02002d;
        public static final int splash_stromy=0x7f02002e;
        public static final int splash_trava=0x7f02002f;
        public static final int stats_pozadie=0x7f020030;
        public static final int stats_row_background=0x7f020031;
        public static final int stats_row_background2=0x7f020032;
        public static final int tab_indicator=0x7f020033;
        public static final int tab_selected=0x7f020034;
        public static final int tab_selected_focused=0x7f020035;
        public static final int tab_selected_pressed=0x7f020036;
        public static final int tab_unselected=0x7f020037;
        public static final int tab_unselected_focused=0x7f020038;
        public static final int tab_unselected_pressed=0x7f020039;
    }
    public static final class id {
        public static final int ImageView01=0x7f080031;
        public static final int ImageView02=0x7f080034;
        public static final int Layout02=0x7f080033;
        public static final int container=0x7f080035;
        public static final int facebook_btnLogin=0x7f080000;
        public static final int facebook_progress=0x7f080001;
        public static final int facebook_txtError=0x7f080002;
        public static final int imageView1=0x7f08001c;
        public static final int linearLayout1=0x7f08001a;
        public static final int main_imgHojdacka=0x7f080021;
        public static final int main_imgKociky=0x7f080027;
        public static final int main_imgKvety=0x7f080026;
        public static final int main_imgPozadie=0x7f080020;
        public static final int main_imgStromg=0x7f080022;
        public static final int main_imgTrava=0x7f080029;
        public static final int main_progress=0x7f080024;
        public static final int main_txtChooseGender=0x7f080028;
        public static final int main_txtError=0x7f080025;
        public static final int main_txtTitle=0x7f080023;
        public static final int notelist1=0x7f080012;
        public static final int notelist2=0x7f080013;
        public static final int notelist3=0x7f080015;
        public static final int notelist4=0x7f080016;
        public static final int page_control=0x7f08000d;
        public static final int relativeLayout1=0x7f08001b;
        public static final int vote_btnMenu=0x7f080017;
        public static final int vote_btnShare=0x7f080018;
        public static final int vote_btnNext=0x7f080019;
        public static final int vote_firstCard=0x7f080011;
        public static final int vote_secondCard=0x7f080014;
        public static final int vote_greyBg=0x7f080032;
        public static final int searchList=0x7f080004;
        public static final int search_edtSearch=0x7f080003;
        public static final int search_txtScore=0x7f08001d;
        public static final int splash_animation=0x7f080036;
        public static final int splash_imgGarritia=0x7f080006;
        public static final int stats_list1=0x7f08002b;
        public static final int vote_shareBtn=0x7f08001f;
        public static final int stats_page1=0x7f080009;
        public static final int swipe_view=0x7f080008;
        public static final int stats_page2=0x7f08000a;
        public static final int vote_surface=0x7f080007;
        public static final int stats_page3=0x7f08000b;
        public static final int stats_page4=0x7f08000c;
        public static final int stats_progres=0x7f08002c;
        public static final int stats_txtFacebookMessage=0x7f08002d;
        public static final int stats_row_layoutBg=0x7f08002e;
        public static final int stats_row_txtName=0x7f08002f;
        public static final int stats_row_txtScore=0x7f080030;
        public static final int stats_txtTitle=0x7f08002a;
        public static final int voteLayout=0x7f08000e;
        public static final int vote_txtTitle=0x7f08000f;
        public static final int vote_firstlayout=0x7f080010;
        public static final int vote_btnAdd=0x7f080005;
        public static final int vote_txtContent=0x7f08001e;
    }
    public static final class integer {
        public static final int fling_animation_duration=0x7f050000;
    }
    public static final class layout {
        public static final int activity_facebook=0x7f030000;
        public static final int activity_howto=0x7f030001;
        public static final int activity_search=0x7f030002;
        public static final int activity_splash=0x7f030003;
        public static final int activity_stats=0x7f030004;
        public static final int activity_statstabs=0x7f030005;
        public static final int activity_vote=0x7f030006;
        public static final int item_search=0x7f030007;
        public static final int main=0x7f030008;
        public static final int stats_page=0x7f030009;
        public static final int stats_row=0x7f03000a;
        public static final int vote_vote_firstside=0x7f03000b;
        public static final int vote_vote_secondside=0x7f03000c;
        public static final int vote_votelist=0x7f03000d;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int facebook_description=0x7f060002;
        public static final int hello=0x7f060000;
        public static final int howto_description=0x7f060003;
        public static final int main_errorConnection=0x7f060005;
        public static final int vote_title=0x7f060004;
    }
    public static final class style {
        public static final int kociksize=0x7f070001;
        public static final int shadowtext=0x7f070000;
    }
}
