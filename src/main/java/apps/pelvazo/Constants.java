package apps.pelvazo;

public interface Constants {

	public static final String USER_DATA_STORE = "userdata";
	String packageName = "com.example.sample";
	
	final static String Checklogin = "http://app.matchmaker.example/WebService.asmx/CheckLogin";							//Login
	final static String CheckLogin1 = "http://app.matchmaker.example/WebService.asmx/CheckLogin1";							//Login
	final static String MemberSearch = "http://app.matchmaker.example/WebService.asmx/MemberSearch";						//Search
	final static String ProfileVisits = "http://app.matchmaker.example/WebService.asmx/ProfileVisits";						//Profilevisits
	final static String Contactdetailscount = "http://app.matchmaker.example/WebService.asmx/Contactdetailscount";			//Contact Details
	final static String InterestMessages = "http://app.matchmaker.example/WebService.asmx/InterestMessages";				//InterestMessages
	final static String QuicksearchResult = "http://app.matchmaker.example/WebService.asmx/QuicksearchResult";			//QuickSearchResult
	final static String RecomendMatch = "http://app.matchmaker.example/WebService.asmx/RecomendMatch";						//RecomendsMatch
	final static String ViewMyProfile = "http://app.matchmaker.example/WebService.asmx/ViewMyProfile";						//ViewMyProfile
	final static String GetPhoto = "http://app.matchmaker.example/WebService.asmx/GetPhoto";								//GetPhoto
	final static String FillOccupation = "http://app.matchmaker.example/WebService.asmx/FillOccupation";						//Occupation
	final static String FillOccpn= "http://app.matchmaker.example/webservice.asmx/FillOccupation";						//Occupation
	final static String FillWorkplace = "http://app.matchmaker.example/WebService.asmx/FillWorkplace";						//Workplace
	final static String FillEducation = "http://app.matchmaker.example/WebService.asmx/FillEducation";						//Education
	final static String FillDenomination = "http://app.matchmaker.example/WebService.asmx/FillDenomination";		//Denomination
	final static String SendMessage = "http://app.matchmaker.example/WebService.asmx/SendMessage";						//SendMessage
	final static String RespondLater = "http://app.matchmaker.example/AcceptDecline.asmx/RespondLater";			//RespondLater
	final static String IAccepted = "http://app.matchmaker.example/interrestmessages.asmx/IAccepted";				//IAccepted
	final static String AcceptInterstMsg = "http://app.matchmaker.example/AcceptDecline.asmx/AcceptInterstMsg";	//AcceptInterstMsg
	final static String IDeclined = "http://app.matchmaker.example/interrestmessages.asmx/IDeclined";				//IDeclined
	final static String RejectInterstMsg = "http://app.matchmaker.example/AcceptDecline.asmx/RejectInterstMsg";	//RejectInterstMsg
	final static String InterestMembers = "http://app.matchmaker.example/interrestmessages.asmx/InterestMembers";    //InterestMembers
	final static String Interestsent = "http://app.matchmaker.example/interrestmessages.asmx/Interestsent";         //InterestsentMembers
	final static String Interestreceived="http://app.matchmaker.example/interrestmessages.asmx/Interestreceived";	//InterestReceivedMembers
	final static String SendRemainder="http://app.matchmaker.example/AcceptDecline.asmx/SendRemainder";              //SendRemaind
	final static String AddBookmark="http://app.matchmaker.example/AcceptDecline.asmx/AddBookmark";                  //Addbookmark
	final static String ChangeReadStatus="http://app.matchmaker.example/interrestmessages.asmx/ChangeReadStatus"; 	//changeredstatus
	final static String AcceptedMe="http://app.matchmaker.example/interrestmessages.asmx/AcceptedMe";  	     	   //AcceptedME
	final static String AwaitingReply="http://app.matchmaker.example/interrestmessages.asmx/AwaitingReply";         //AwaitingReply
	final static String ReplyPending="http://app.matchmaker.example/interrestmessages.asmx/ReplyPending";           //ReplyPending
	final static String DeclinedMe="http://app.matchmaker.example/interrestmessages.asmx/DeclinedMe";               //DeclinedMe
	final static String ProfileVisitMembers= "http://app.matchmaker.example/Profilevisits.asmx/ProfileVisitMembers";      //Profilevisitorslist
	final static String Profileflter="http://app.matchmaker.example/ProfileFilters.asmx/Profileflter";                     //Profile Filter
	final static String ContactByMe="http://app.matchmaker.example/Profilevisits.asmx/ContactByMe";			   	//Contactvisitors
	final static String WhoContact="http://app.matchmaker.example/Profilevisits.asmx/WhoContact";    			  //WhoContact
	final static String PrimaryByMe="http://app.matchmaker.example/Profilevisits.asmx/PrimaryByMe";				//PrimaryByMe
	final static String WhoPrimary="http://app.matchmaker.example/Profilevisits.asmx/WhoPrimary";					//WhoPrimary
	final static String Bookmark="http://app.matchmaker.example/Profilevisits.asmx/Bookmark";							//Bookmark
	final static String DeleteBookmark="http://app.matchmaker.example/Profilevisits.asmx/DeleteBookmark";				//DeletBookmark
	final static String CheckMessenger = "http://app.matchmaker.example/interrestmessages.asmx/CheckMessenger";		//MessengerReceived
	final static String ChangePassword = "http://app.matchmaker.example/ProfileFilters.asmx/ChangePassword";		//ChangePassword
	final static String ProfileCountvisit = "http://app.matchmaker.example/interrestmessages.asmx/ProfileCountvisit";		//Profile visit count
	final static String SavePhoto = "http://app.matchmaker.example/WebService.asmx/SavePhoto";					//savephoto
	final static String BlockedProfile = "http://app.matchmaker.example/WebService.asmx/BlockedProfile";				//Blockedprofile
	final static String ManageAlerts="http://app.matchmaker.example/ProfileFilters.asmx/ManageAlerts";                     //ManageAlerts
	final static String UpdateMailSms="http://app.matchmaker.example/ProfileFilters.asmx/UpdateMailSms";                     //UpdateMailSms	
	final static String HideProfileStatus="http://app.matchmaker.example/ProfileFilters.asmx/HideProfileStatus";		//profilehide
	final static String HideProfile="http://app.matchmaker.example/ProfileFilters.asmx/HideProfile";		//update profilehide
	final static String CheckProfilestatus="http://app.matchmaker.example/ProfileFilters.asmx/CheckProfilestatus";		//check hideprofilestatus
	final static String DeleteProfile="http://app.matchmaker.example/ProfileFilters.asmx/DeleteProfile";		//delete profile
	
}
