/*
 * Shared string constants: a data store name, a package name and the web-service endpoints the app
 * calls, grouped by service path. Fields in an interface are implicitly public, static and final,
 * so each entry is a compile-time constant. A class that implements Constants can use the names
 * without qualifying them.
 */
package apps.pelvazo;

public interface Constants {

	/**
	 * Names a data store for user data. It is a different name from the preferences file that
	 * SessionManager opens.
	 */
	public static final String USER_DATA_STORE = "userdata";
	/**
	 * Has no modifiers but is still implicitly public static final, like every field of an
	 * interface.
	 */
	String packageName = "com.example.sample";
	
	/**
	 * Main web-service endpoints cover login checks, search, profile data, lookup lists that fill
	 * choice fields, and sending messages. Checklogin and CheckLogin1 are two distinct server
	 * methods, so a caller must pick the one that matches the parameters it sends.
	 */
	final static String Checklogin = "https://app.matchmaker.example/WebService.asmx/CheckLogin";							//Login
	final static String CheckLogin1 = "https://app.matchmaker.example/WebService.asmx/CheckLogin1";							//Login
	final static String MemberSearch = "https://app.matchmaker.example/WebService.asmx/MemberSearch";						//Search
	final static String ProfileVisits = "https://app.matchmaker.example/WebService.asmx/ProfileVisits";						//Profilevisits
	final static String Contactdetailscount = "https://app.matchmaker.example/WebService.asmx/Contactdetailscount";			//Contact Details
	final static String InterestMessages = "https://app.matchmaker.example/WebService.asmx/InterestMessages";				//InterestMessages
	final static String QuicksearchResult = "https://app.matchmaker.example/WebService.asmx/QuicksearchResult";			//QuickSearchResult
	final static String RecomendMatch = "https://app.matchmaker.example/WebService.asmx/RecomendMatch";						//RecomendsMatch
	final static String ViewMyProfile = "https://app.matchmaker.example/WebService.asmx/ViewMyProfile";						//ViewMyProfile
	final static String GetPhoto = "https://app.matchmaker.example/WebService.asmx/GetPhoto";								//GetPhoto
	final static String FillOccupation = "https://app.matchmaker.example/WebService.asmx/FillOccupation";						//Occupation
	/**
	 * Differs from FillOccupation only in the letter case of the service path segment. The two
	 * strings are therefore not equal under equals and are not interchangeable as keys.
	 */
	final static String FillOccpn= "https://app.matchmaker.example/webservice.asmx/FillOccupation";						//Occupation
	final static String FillWorkplace = "https://app.matchmaker.example/WebService.asmx/FillWorkplace";						//Workplace
	final static String FillEducation = "https://app.matchmaker.example/WebService.asmx/FillEducation";						//Education
	final static String FillDenomination = "https://app.matchmaker.example/WebService.asmx/FillDenomination";		//Denomination
	final static String SendMessage = "https://app.matchmaker.example/WebService.asmx/SendMessage";						//SendMessage
	/**
	 * Interest handling is split over two services. The accept/decline service performs actions
	 * such as responding later, accepting, rejecting, reminding and bookmarking. The
	 * interest-messages service returns member lists and changes read status.
	 */
	final static String RespondLater = "https://app.matchmaker.example/AcceptDecline.asmx/RespondLater";			//RespondLater
	final static String IAccepted = "https://app.matchmaker.example/interrestmessages.asmx/IAccepted";				//IAccepted
	final static String AcceptInterstMsg = "https://app.matchmaker.example/AcceptDecline.asmx/AcceptInterstMsg";	//AcceptInterstMsg
	final static String IDeclined = "https://app.matchmaker.example/interrestmessages.asmx/IDeclined";				//IDeclined
	final static String RejectInterstMsg = "https://app.matchmaker.example/AcceptDecline.asmx/RejectInterstMsg";	//RejectInterstMsg
	final static String InterestMembers = "https://app.matchmaker.example/interrestmessages.asmx/InterestMembers";    //InterestMembers
	final static String Interestsent = "https://app.matchmaker.example/interrestmessages.asmx/Interestsent";         //InterestsentMembers
	final static String Interestreceived="https://app.matchmaker.example/interrestmessages.asmx/Interestreceived";	//InterestReceivedMembers
	final static String SendRemainder="https://app.matchmaker.example/AcceptDecline.asmx/SendRemainder";              //SendRemaind
	final static String AddBookmark="https://app.matchmaker.example/AcceptDecline.asmx/AddBookmark";                  //Addbookmark
	final static String ChangeReadStatus="https://app.matchmaker.example/interrestmessages.asmx/ChangeReadStatus"; 	//changeredstatus
	final static String AcceptedMe="https://app.matchmaker.example/interrestmessages.asmx/AcceptedMe";  	     	   //AcceptedME
	final static String AwaitingReply="https://app.matchmaker.example/interrestmessages.asmx/AwaitingReply";         //AwaitingReply
	final static String ReplyPending="https://app.matchmaker.example/interrestmessages.asmx/ReplyPending";           //ReplyPending
	final static String DeclinedMe="https://app.matchmaker.example/interrestmessages.asmx/DeclinedMe";               //DeclinedMe
	/**
	 * The profile-visits service reports who viewed, contacted or short-listed whom, and lists and
	 * deletes bookmarks.
	 */
	final static String ProfileVisitMembers= "https://app.matchmaker.example/Profilevisits.asmx/ProfileVisitMembers";      //Profilevisitorslist
	/**
	 * The profile-filters service covers filtering, password change, alert and mail/SMS settings,
	 * and hiding or deleting a profile. CommonUtilities.SERVER_URL points at this same service for
	 * push registration.
	 */
	final static String Profileflter="https://app.matchmaker.example/ProfileFilters.asmx/Profileflter";                     //Profile Filter
	final static String ContactByMe="https://app.matchmaker.example/Profilevisits.asmx/ContactByMe";			   	//Contactvisitors
	final static String WhoContact="https://app.matchmaker.example/Profilevisits.asmx/WhoContact";    			  //WhoContact
	final static String PrimaryByMe="https://app.matchmaker.example/Profilevisits.asmx/PrimaryByMe";				//PrimaryByMe
	final static String WhoPrimary="https://app.matchmaker.example/Profilevisits.asmx/WhoPrimary";					//WhoPrimary
	final static String Bookmark="https://app.matchmaker.example/Profilevisits.asmx/Bookmark";							//Bookmark
	final static String DeleteBookmark="https://app.matchmaker.example/Profilevisits.asmx/DeleteBookmark";				//DeletBookmark
	/**
	 * These entries mix services again: messenger and visit-count data come from the
	 * interest-messages service, while photo saving and blocking use the main web service.
	 */
	final static String CheckMessenger = "https://app.matchmaker.example/interrestmessages.asmx/CheckMessenger";		//MessengerReceived
	final static String ChangePassword = "https://app.matchmaker.example/ProfileFilters.asmx/ChangePassword";		//ChangePassword
	final static String ProfileCountvisit = "https://app.matchmaker.example/interrestmessages.asmx/ProfileCountvisit";		//Profile visit count
	final static String SavePhoto = "https://app.matchmaker.example/WebService.asmx/SavePhoto";					//savephoto
	final static String BlockedProfile = "https://app.matchmaker.example/WebService.asmx/BlockedProfile";				//Blockedprofile
	final static String ManageAlerts="https://app.matchmaker.example/ProfileFilters.asmx/ManageAlerts";                     //ManageAlerts
	final static String UpdateMailSms="https://app.matchmaker.example/ProfileFilters.asmx/UpdateMailSms";                     //UpdateMailSms	
	final static String HideProfileStatus="https://app.matchmaker.example/ProfileFilters.asmx/HideProfileStatus";		//profilehide
	final static String HideProfile="https://app.matchmaker.example/ProfileFilters.asmx/HideProfile";		//update profilehide
	final static String CheckProfilestatus="https://app.matchmaker.example/ProfileFilters.asmx/CheckProfilestatus";		//check hideprofilestatus
	final static String DeleteProfile="https://app.matchmaker.example/ProfileFilters.asmx/DeleteProfile";		//delete profile
	
}
