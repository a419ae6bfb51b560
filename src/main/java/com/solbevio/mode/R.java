package com.solbevio.mode;

public final class R { 
	private R() {
	} 
	public static final class mipmap {

    
    public static final int cereal = 2131361807;
    

    
    public static final int drybeans = 2131361816;
    

    
    public static final int eggs = 2131361817;
    

    
    public static final int fastfood = 2131361818;
    

    
    public static final int fish = 2131361819;
    

    
    public static final int fruit = 2131361821;
    

    
    public static final int infants = 2131361826;
    

    
    public static final int liquor = 2131361830;
    

    
    public static final int meat = 2131361832;
    

    
    public static final int medicinefood = 2131361833;
    

    
    public static final int milk = 2131361840;
    

    
    public static final int mushroom = 2131361842;
    

    
    public static final int nuts = 2131361843;
    

    
    public static final int potato = 2131361847;
    

    
    public static final int poultry = 2131361848;
    

    
    public static final int seasoning = 2131361851;
    

    
    public static final int softdrinks = 2131361860;
    

    
    public static final int sugar = 2131361861;
    

    
    public static final int sweetsnacks = 2131361862;
    

    
    public static final int vegetables = 2131361863;
    
    private mipmap() {
  	}
  }
	public static final class string {

    
    public static final int add = 2131427347;
    

    
    public static final int agree = 2131427348;
    

    
    public static final int breakfast = 2131427351;
    

    
    public static final int calories = 2131427352;
    

    
    public static final int cancel = 2131427353;
    

    
    public static final int carbohydrates = 2131427354;
    

    
    public static final int categories = 2131427355;
    

    
    public static final int cholesterol = 2131427357;
    

    
    public static final int dataTip = 2131427375;
    

    
    public static final int delete = 2131427376;
    

    
    public static final int dinner = 2131427377;
    

    
    public static final int disagree = 2131427378;
    

    
    public static final int drisTip = 2131427379;
    

    
    public static final int edit = 2131427380;
    

    
    public static final int empty = 2131427381;
    

    
    public static final int familyNumTip = 2131427382;
    

    
    public static final int fat = 2131427383;
    

    
    public static final int fiber = 2131427384;
    

    
    public static final int foodInpalate = 2131427385;
    

    
    public static final int historyDateType = 2131427386;
    

    
    public static final int historyDietRecords = 2131427387;
    

    
    public static final int historyDietRecordsDetailed = 2131427388;
    

    
    public static final int historyNutrition = 2131427389;
    

    
    public static final int historyNutritionData = 2131427390;
    

    
    public static final int historyTitle = 2131427391;
    

    
    public static final int listofFood = 2131427392;
    

    
    public static final int lockTip = 2131427393;
    

    
    public static final int lunch = 2131427394;
    

    
    public static final int menuHistory = 2131427395;
    

    
    public static final int menuSetting = 2131427396;
    

    
    public static final int menuWeight = 2131427397;
    

    
    public static final int noData = 2131427398;
    

    
    public static final int numCalories = 2131427399;
    

    
    public static final int numCarbonhydrate = 2131427400;
    

    
    public static final int numCholesterol = 2131427401;
    

    
    public static final int numFamily = 2131427402;
    

    
    public static final int numFat = 2131427403;
    

    
    public static final int numFiber = 2131427404;
    

    
    public static final int numProtein = 2131427405;
    

    
    public static final int numTip = 2131427406;
    

    
    public static final int nutritionLimit = 2131427407;
    

    
    public static final int nutritionLimit1 = 2131427408;
    

    
    public static final int nutritionRequired = 2131427409;
    

    
    public static final int nutritionRequired1 = 2131427410;
    

    
    public static final int plate = 2131427411;
    

    
    public static final int plateTip = 2131427412;
    

    
    public static final int please_agree_xxieyi = 2131427413;
    

    
    public static final int please_select_user_logo = 2131427414;
    

    
    public static final int protein = 2131427415;
    

    
    public static final int search = 2131427416;
    

    
    public static final int setTitle = 2131427417;
    

    
    public static final int settingAU = 2131427418;
    

    
    public static final int settingAboutOKOK = 2131427419;
    

    
    public static final int settingBoundOKOK = 2131427420;
    

    
    public static final int settingCopyright = 2131427421;
    

    
    public static final int settingDRIs = 2131427422;
    

    
    public static final int settingDevice = 2131427423;
    

    
    public static final int settingDeviceBound = 2131427424;
    

    
    public static final int settingDeviceInfo = 2131427425;
    

    
    public static final int settingDeviceUnbound = 2131427426;
    

    
    public static final int settingDeviceUnboundTip = 2131427427;
    

    
    public static final int settingFB = 2131427428;
    

    
    public static final int settingOW = 2131427429;
    

    
    public static final int settingTitile = 2131427430;
    

    
    public static final int settingUnit = 2131427431;
    

    
    public static final int settinglicenseAndSecarit = 2131427432;
    

    
    public static final int snacks = 2131427433;
    

    
    public static final int sure = 2131427435;
    

    
    public static final int timeFormt = 2131427436;
    

    
    public static final int tutorialBoundTip = 2131427437;
    

    
    public static final int tutorialBoundTip1 = 2131427438;
    

    
    public static final int tutorialReSearch = 2131427439;
    

    
    public static final int tutorialSureBound = 2131427440;
    

    
    public static final int tutorialUnbound = 2131427441;
    

    
    public static final int unitG = 2131427442;
    

    
    public static final int unitKg = 2131427443;
    

    
    public static final int unitLb = 2131427444;
    

    
    public static final int versionErr = 2131427445;
    

    
    public static final int versionFoot = 2131427446;
    

    
    public static final int versionHead = 2131427447;
    

    
    public static final int weigh = 2131427448;
    

    
    public static final int weighAdd = 2131427449;
    

    
    public static final int weighCheck = 2131427450;
    

    
    public static final int weighTitle = 2131427451;
    

    
    public static final int weighfb = 2131427452;
    

    
    public static final int weighnc = 2131427453;
    

    
    public static final int welcome_use_okok = 2131427454;
    

    
    public static final int welcome_use_okok_tips = 2131427455;
    

    
    public static final int welcome_use_okok_tips1 = 2131427456;
    

    
    public static final int welcome_use_okok_tips2 = 2131427457;
    

    
    public static final int welcome_use_okok_tips3 = 2131427458;
    

    
    public static final int welcome_use_okok_tips4 = 2131427459;
    

    
    public static final int welcome_use_okok_tips5 = 2131427460;
    

    
    public static final int yingsi_str = 2131427461;
    
    private string() {}
  }
		
}
