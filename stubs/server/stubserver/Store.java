/*
 * A small working replacement of the matchmaking web service, for Robolectric runs and tests:
 * the in-memory store (members, interest messages, profile visits, contact views, bookmarks, blocks,
 * photos, limits) seeded from stubs/server/seed.json, and the rules each endpoint applies to it.
 * Every answer is computed from the store and the request. MatchService serves it over HTTP.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.Period;
import java.util.*;

public class Store {
	/** The profile keys ViewMyProfile answers with, in the order the app reads them. */
	static final String[] PROFILE = ("username gender age complexion height weight bodytype maritalStatus physicalStatus FamilyStatus"
			+ " bloodgroup community Religion diocese parishname nativePlace nativedistrict educationDetails Edu_Cat Occpn_Cat"
			+ " Occpn_details workPlace Work_Dist monthlyIncome Emp_Cate reqAge reqHeight reqCast reqNative reqQualification"
			+ " Qual_Details reqOccupation Occpn_Details Req_Marial Req_Physical Req_Family Req_Partner fName fhouseName fNativePlace"
			+ " fOccupation mName mhouseName mNativePlace mOccupation marBrothers unmarBrothers marSisters unmarSisters priestBrothers"
			+ " nunSisters leave share selfDescription otherDetails created_by address commAddress resPhone offPhone mobile mobile2"
			+ " contactPersonAddress relation contactPersonPhone fullName dateOfBirth Image Photopwd").split(" ");
	/** The live memberships, the only ones searches list. */
	static final Set<String> ACTIVE = Set.of("PA", "PM", "PAP", "PAE", "ON");
	static final Set<String> RECEIVED = Set.of("interestreceived", "iaccepted", "idecline", "replypending");
	static final Map<String, String> LIST_KIND = new HashMap<>();
	static {
		String[] k = { "interestreceived", "interestsent", "iaccepted", "acceptedme", "ideclined", "declinedme", "awaitingreply",
				"replypending", "primarybyme", "whoprimary", "contactbyme", "whocontact", "bookmark" };
		String[] v = { "interestreceived", "interestsent", "iaccepted", "acceptme", "idecline", "declineme", "awaitreply",
				"replypending", "primarybyme", "whoprimary", "contactbyme", "whocontact", "bookmark" };
		for (int i = 0; i < k.length; i++)
			LIST_KIND.put(k[i], v[i]);
	}

	static class Msg {
		int id; String from, to, text, status, reply = ""; LocalDate date; boolean read, reminder;
	}

	/** A profile visit, a contact view or a bookmark: from viewed/bookmarked to, on date. */
	static class Act {
		int id; String from, to, note = ""; LocalDate date;
		Act(int id, String from, String to, LocalDate date) { this.id = id; this.from = from; this.to = to; this.date = date; }
	}

	final Map<String, Map<String, String>> members = new LinkedHashMap<>();
	final List<Msg> msgs = new ArrayList<>();
	final List<Act> visits = new ArrayList<>(), contacts = new ArrayList<>(), bookmarks = new ArrayList<>();
	final Set<String> blocks = new HashSet<>();
	final Map<String, List<String>> album = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final JsonObject limits;
	final String imageBase;
	int seq;

	Store(Path seed) throws IOException {
		JsonObject s = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
		limits = s.getAsJsonObject("limits");
		imageBase = s.get("imageBase").getAsString();
		LocalDate today = LocalDate.now();
		for (JsonElement e : s.getAsJsonArray("members")) {
			Map<String, String> m = new LinkedHashMap<>();
			e.getAsJsonObject().entrySet().forEach(en -> m.put(en.getKey(), en.getValue().getAsString()));
			members.put(m.get("userid"), m);
		}
		for (JsonElement e : s.getAsJsonArray("photos")) {
			JsonObject o = e.getAsJsonObject();
			album.computeIfAbsent(o.get("userid").getAsString(), k -> new ArrayList<>()).add(o.get("file").getAsString());
		}
		for (JsonElement e : s.getAsJsonArray("messages")) {
			JsonObject o = e.getAsJsonObject();
			Msg m = new Msg();
			m.id = o.get("id").getAsInt(); m.from = o.get("from").getAsString(); m.to = o.get("to").getAsString();
			m.text = o.get("text").getAsString(); m.status = o.get("status").getAsString(); m.reply = o.get("reply").getAsString();
			m.date = today.minusDays(o.get("daysAgo").getAsInt());
			m.read = o.get("read").getAsBoolean(); m.reminder = o.get("reminder").getAsBoolean();
			msgs.add(m);
			seq = Math.max(seq, m.id);
		}
		for (JsonElement e : s.getAsJsonArray("blocks"))
			blocks.add(e.getAsJsonObject().get("from").getAsString() + ">" + e.getAsJsonObject().get("to").getAsString());
		String[] names = { "visits", "contacts", "bookmarks" };
		List<List<Act>> lists = List.of(visits, contacts, bookmarks);
		for (int i = 0; i < 3; i++)
			for (JsonElement e : s.getAsJsonArray(names[i])) {
				JsonObject o = e.getAsJsonObject();
				lists.get(i).add(new Act(++seq, o.get("from").getAsString(), o.get("to").getAsString(), today.minusDays(o.get("daysAgo").getAsInt())));
			}
	}

	// ---------------------------------------------------------------- helpers

	static Map<String, String> row(String... kv) {
		Map<String, String> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			r.put(kv[i], kv[i + 1]);
		return r;
	}

	static List<Map<String, String>> one(String... kv) {
		List<Map<String, String>> l = new ArrayList<>();
		l.add(row(kv));
		return l;
	}

	static String nz(String s) {
		return s == null ? "" : s.trim();
	}

	static int num(String s, int dflt) {
		try {
			return Integer.parseInt(nz(s));
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** "24-30" -> {24, 30}; null when not a range. */
	static int[] range(String s) {
		String[] p = nz(s).split("-");
		if (p.length != 2 || num(p[0], -1) < 0 || num(p[1], -1) < 0)
			return null;
		return new int[] { num(p[0], 0), num(p[1], 0) };
	}

	/** A multi-choice text ("A,B " or "A,B") as a set of items; empty set = no filter ("Any" or ""). */
	static Set<String> choices(String s) {
		Set<String> r = new HashSet<>();
		if (nz(s).equalsIgnoreCase("Any"))
			return r;
		for (String p : nz(s).split(","))
			if (!p.trim().isEmpty())
				r.add(p.trim().toLowerCase());
		return r;
	}

	static boolean among(Set<String> chosen, String value) {
		return chosen.isEmpty() || chosen.contains(nz(value).toLowerCase());
	}

	/** The stored member (profile fields, type, password, settings) by userid, or null. */
	public Map<String, String> member(String userid) {
		return userid == null ? null : members.get(userid.trim());
	}

	Map<String, String> byUsername(String username) {
		for (Map<String, String> m : members.values())
			if (m.get("username").equalsIgnoreCase(nz(username)))
				return m;
		return null;
	}

	int limit(String table, String type) {
		JsonObject t = limits.getAsJsonObject(table);
		return (t.has(type) ? t.get(type) : t.get("default")).getAsInt();
	}

	String blockText(String me, String other) {
		if (blocks.contains(me + ">" + other))
			return "You have blocked this member";
		if (blocks.contains(other + ">" + me))
			return "This member has blocked you";
		return "";
	}

	static boolean hasPhoto(Map<String, String> m) {
		return !nz(m.get("ImagePath")).isEmpty() && !m.get("ImagePath").toLowerCase().startsWith("noimg");
	}

	static boolean opposite(Map<String, String> a, Map<String, String> b) {
		return !a.get("sex").equalsIgnoreCase(b.get("sex"));
	}

	/** Does the message match the kind of interest list, seen from me? */
	static boolean msgKind(Msg m, String kind, String me) {
		boolean received = RECEIVED.contains(kind);
		if (!me.equals(received ? m.to : m.from))
			return false;
		switch (kind) {
		case "iaccepted": case "acceptme": return m.status.equals("A");
		case "idecline": case "declineme": return m.status.equals("D");
		case "replypending": case "awaitreply": return m.status.equals("NR") || m.status.equals("L");
		case "interestreceived": case "interestsent": return true;
		default: return false;
		}
	}

	/** The visits, contact views or bookmarks of a kind seen from me, newest first; null for a message kind. */
	List<Act> acts(String kind, String me) {
		List<Act> src = kind.equals("primarybyme") || kind.equals("whoprimary") ? visits
				: kind.equals("contactbyme") || kind.equals("whocontact") ? contacts : kind.equals("bookmark") ? bookmarks : null;
		if (src == null)
			return null;
		boolean mine = !kind.startsWith("who");
		List<Act> r = new ArrayList<>();
		for (Act a : src)
			if (me.equals(mine ? a.from : a.to))
				r.add(a);
		r.sort((x, y) -> x.date.equals(y.date) ? y.id - x.id : y.date.compareTo(x.date));
		return r;
	}

	List<Msg> msgs(String kind, String me) {
		List<Msg> r = new ArrayList<>();
		for (Msg m : msgs)
			if (msgKind(m, kind, me))
				r.add(m);
		r.sort((x, y) -> x.date.equals(y.date) ? y.id - x.id : y.date.compareTo(x.date));
		return r;
	}

	/** The distinct other members of a list kind, newest first. */
	List<String> others(String kind, String me) {
		Set<String> r = new LinkedHashSet<>();
		List<Act> acts = acts(kind, me);
		if (acts != null)
			for (Act a : acts)
				r.add(kind.startsWith("who") ? a.from : a.to);
		else
			for (Msg m : msgs(kind, me))
				r.add(RECEIVED.contains(kind) ? m.from : m.to);
		return new ArrayList<>(r);
	}

	String count(String kind, String me) {
		return String.valueOf(others(kind, me).size());
	}

	Msg findMsg(String id) {
		int n = num(id, -1);
		for (Msg m : msgs)
			if (m.id == n)
				return m;
		return null;
	}

	/** The rows of a member that the list rows show (InterestMembers / ProfileVisitMembers). */
	Map<String, String> listRow(Map<String, String> o, String me) {
		return row("username", o.get("username"), "userid", o.get("userid"), "fullName", o.get("fullName"), "age", o.get("age"),
				"religion", o.get("Religion"), "education", o.get("educationDetails"), "photoPwd", o.get("photoPwd"),
				"type", o.get("type"), "blockmessage", blockText(me, o.get("userid")), "ImagePath", imageBase + o.get("ImagePath"));
	}

	/** The member's photo file names: main photo, then album and uploaded ones. */
	List<String> photos(Map<String, String> m) {
		List<String> r = new ArrayList<>();
		if (hasPhoto(m))
			r.add(m.get("ImagePath"));
		r.addAll(album.getOrDefault(m.get("userid"), List.of()));
		return r;
	}

	/** The member owning a photo file (main or album), or null. */
	Map<String, String> photoOwner(String file) {
		for (Map<String, String> m : members.values())
			for (String f : photos(m))
				if (f.equalsIgnoreCase(file))
					return m;
		return null;
	}

	/** Create a free member from the registration form's fields (already checked); returns it. */
	synchronized Map<String, String> register(Map<String, String> f) {
		int next = 1000;
		for (String id : members.keySet())
			next = Math.max(next, num(id, 0));
		String id = String.valueOf(next + 1);
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : PROFILE)
			m.put(k, "");
		LocalDate dob = f.get("dateOfBirth") == null ? null : LocalDate.parse(f.get("dateOfBirth"));
		String sex = f.get("sex");
		m.putAll(row("userid", id, "username", "PV" + id, "password", f.get("password"), "type", "ON", "sex", sex,
				"fullName", f.get("fullName"), "height", f.get("height"), "Religion", f.get("religion"), "email", f.get("email"),
				"mobile", f.get("mobile"), "ImagePath", sex.equals("F") ? "noimgFemale.jpg" : "noimgmale.jpg", "photoPwd", "",
				"MailStatus", "Yes", "SMSStatus", "Yes", "Notfcntatus", "Yes", "profilestatus", "ALL",
				"expiryDate", LocalDate.now().plusYears(1).toString(), "silveruserid", "null", "maritalStatus", "U",
				"physicalStatus", "N", "created_by", "Self", "reqCast", "Any", "reqNative", "Any", "reqOccupation", "Any",
				"Req_Marial", "Any", "Req_Family", "Any"));
		m.put("age", dob != null ? String.valueOf(Period.between(dob, LocalDate.now()).getYears()) : f.get("age"));
		m.put("dateOfBirth", dob != null ? dob.toString() : "");
		m.put("community", Set.of("latin", "syro malabar", "syro malankara").contains(f.get("religion").toLowerCase()) ? "C" : "N");
		m.remove("gender"); m.remove("Image"); m.remove("Photopwd");
		members.put(id, m);
		return m;
	}

	/** The bytes of an image file: an uploaded photo, or a placeholder for a member photo or a default image; null if unknown. */
	synchronized byte[] image(String file) throws IOException {
		String f = file.toLowerCase();
		if (uploads.containsKey(f))
			return uploads.get(f);
		if (f.equals("noimgfemale.jpg") || f.equals("noimgmale.jpg") || f.equals("protectedphoto.jpg"))
			return MatchService.placeholder(f.equals("noimgfemale.jpg") ? 0xF48FB1 : f.equals("noimgmale.jpg") ? 0x90CAF9 : 0x757575, f.startsWith("p") ? -1 : 0);
		Map<String, String> m = photoOwner(file);
		if (m == null)
			return null;
		int i = 0;
		while (!photos(m).get(i).equalsIgnoreCase(file))
			i++;
		return MatchService.placeholder(java.awt.Color.HSBtoRGB((num(m.get("userid"), 0) * 0.137f) % 1f, 0.65f, 0.8f) & 0xFFFFFF, i);
	}

	// ---------------------------------------------------------------- the endpoints

	/** Answer a JSON call by its method name (lower case); null when there is no such method. */
	synchronized List<Map<String, String>> call(String method, Map<String, String> q) {
		List<Map<String, String>> out = new ArrayList<>();
		Map<String, String> me = member(q.get("userid"));
		String uid = me == null ? "" : me.get("userid");
		LocalDate today = LocalDate.now();
		if (LIST_KIND.containsKey(method)) {
			if (me != null)
				for (String o : others(LIST_KIND.get(method), uid))
					out.add(row("userid", o));
			return out;
		}
		switch (method) {
		case "checklogin": {
			Map<String, String> m = byUsername(q.get("username"));
			if (m != null && m.get("password").equals(q.get("password")))
				out.add(row("Userid", m.get("userid"), "username", m.get("username"), "pass", m.get("password"), "type", m.get("type"),
						"fullName", m.get("fullName"), "sex", m.get("sex"), "age", m.get("age"), "height", m.get("height"),
						"ImagePath", m.get("ImagePath")));
			return out;
		}
		case "checklogin1":
			if (me != null)
				out.add(row("pass", me.get("password"), "type", me.get("type"), "username", me.get("username"), "fullName",
						me.get("fullName"), "expiryDate", me.get("expiryDate"), "silveruserid", me.get("silveruserid"),
						"ImagePath", me.get("ImagePath")));
			return out;
		case "viewmyprofile": {
			if (me == null)
				return out;
			Map<String, String> r = new LinkedHashMap<>();
			for (String k : PROFILE)
				r.put(k, nz(me.get(k.equals("gender") ? "sex" : k.equals("Image") ? "ImagePath" : k.equals("Photopwd") ? "photoPwd" : k)));
			out.add(r);
			Map<String, String> v = member(q.get("visitorid"));
			if (v != null && v != me)
				visits.add(new Act(++seq, v.get("userid"), uid, today));
			return out;
		}
		case "contactdetailscount": {
			Map<String, String> o = member(q.get("senderid"));
			if (me == null || o == null)
				return out;
			int total = 0, daily = 0;
			for (Act a : contacts)
				if (a.from.equals(uid)) {
					total++;
					if (a.date.equals(today))
						daily++;
				}
			int dayLimit = limit("contactsPerDay", me.get("type"));
			if (total >= limit("contactsTotal", me.get("type")))
				return one("Msg", "ExceededTotal", "balancedailycount", "0");
			if (daily >= dayLimit)
				return one("Msg", "Exceeded", "balancedailycount", "0");
			contacts.add(new Act(++seq, uid, o.get("userid"), today));
			return one("Msg", "Success", "balancedailycount", String.valueOf(dayLimit - daily - 1));
		}
		case "addbookmark": {
			Map<String, String> o = member(q.get("senderid"));
			if (me == null || o == null)
				return out;
			if (!others("bookmark", uid).contains(o.get("userid"))) {
				Act a = new Act(++seq, uid, o.get("userid"), today);
				a.note = nz(q.get("message"));
				bookmarks.add(a);
				return one("blockmsg", "Success");
			}
			return one("blockmsg", "This profile is already in your bookmarks");
		}
		case "interestmessages":
			if (me != null)
				out.add(row("totalintrstrecieved", count("interestreceived", uid), "totalintrstsent", count("interestsent", uid),
						"totaliaccpt", count("iaccepted", uid), "totalaccptme", count("acceptme", uid),
						"totalidecline", count("idecline", uid), "totaldeclineme", count("declineme", uid),
						"WaitingReply", count("awaitreply", uid), "ReplyPending", count("replypending", uid)));
			return out;
		case "profilevisits":
			if (me != null)
				out.add(row("profileivisit", count("primarybyme", uid), "whoprimary", count("whoprimary", uid),
						"contactedivisit", count("contactbyme", uid), "whoconatct", count("whocontact", uid)));
			return out;
		case "interestmembers": {
			Map<String, String> o = member(q.get("msgrid"));
			String kind = nz(q.get("msgtype")).toLowerCase();
			if (me == null || o == null)
				return out;
			for (Msg m : msgs(kind, uid))
				if ((RECEIVED.contains(kind) ? m.from : m.to).equals(o.get("userid"))) {
					Map<String, String> r = listRow(o, uid);
					r.putAll(row("message", kind.endsWith("me") && !m.reply.isEmpty() ? m.reply : m.text, "sentDate", m.date.toString(), "msgid", String.valueOf(m.id),
							"ReadStatus", m.read ? "Read" : "Unread", "ProposalStatus", m.status));
					out.add(r);
					break;
				}
			return out;
		}
		case "profilevisitmembers": {
			Map<String, String> o = member(q.get("msgrid"));
			String kind = nz(q.get("msgtype")).toLowerCase();
			List<Act> acts = me == null || o == null ? null : acts(kind, uid);
			if (acts != null)
				for (Act a : acts)
					if ((kind.startsWith("who") ? a.from : a.to).equals(o.get("userid"))) {
						Map<String, String> r = listRow(o, uid);
						r.putAll(row("sentDate", a.date.toString(), "msgid", String.valueOf(a.id)));
						out.add(r);
						break;
					}
			return out;
		}
		case "acceptinterstmsg":
		case "rejectinterstmsg":
		case "respondlater": {
			Msg m = findMsg(q.get("messageid"));
			if (m == null || !m.to.equals(uid) || (q.get("Msgrid") != null && !m.from.equals(nz(q.get("Msgrid")))))
				return one("username", "Message not found");
			String name = members.get(m.from).get("fullName");
			if (m.status.equals("A") || m.status.equals("D"))
				return one("username", "You have already replied to this interest message");
			if (method.equals("respondlater")) {
				if (m.status.equals("L"))
					return one("username", "You have already chosen to respond later to this interest message");
				m.status = "L";
				m.read = true;
				return one("username", "You will respond later to the interest message of " + name);
			}
			boolean accept = method.equals("acceptinterstmsg");
			m.status = accept ? "A" : "D";
			m.reply = nz(q.get("acceptedreason"));
			m.read = true;
			return one("username", "You have " + (accept ? "accepted" : "declined") + " the interest message of " + name);
		}
		case "sendmessage": {
			Map<String, String> o = member(q.get("senderid"));
			if (me == null || o == null)
				return out;
			String to = o.get("userid");
			if (blocks.contains(to + ">" + uid))
				return one("Msg", "Candidate blocked you", "filter", "");
			if (blocks.contains(uid + ">" + to))
				return one("Msg", "you blocked", "filter", "");
			for (Msg m : msgs("interestsent", uid))
				if (m.to.equals(to)) {
					String code = m.status.equals("A") ? "Accepted" : m.status.equals("D") ? "Decline"
							: m.status.equals("L") ? "msg already send" : m.reminder ? "reminderwait" : "reminder";
					return one("Msg", code, "filter", String.valueOf(m.id));
				}
			int sentToday = 0;
			for (Msg m : msgs)
				if (m.from.equals(uid) && m.date.equals(today))
					sentToday++;
			if (sentToday >= limit("messagesPerDay", me.get("type")))
				return one("Msg", "Exceed the Limit", "filter", "");
			Msg m = new Msg();
			m.id = ++seq; m.from = uid; m.to = to; m.text = nz(q.get("message")); m.status = "NR"; m.date = today;
			msgs.add(m);
			return one("Msg", "Success", "filter", String.valueOf(m.id));
		}
		case "sendremainder": {
			Msg m = findMsg(q.get("messageid"));
			if (m == null || !m.from.equals(uid) || (q.get("Msgrid") != null && !m.to.equals(nz(q.get("Msgrid")))))
				return one("username", "Message not found");
			String blocked = blockText(uid, m.to);
			if (!blocked.isEmpty())
				return one("username", blocked);
			if (!m.status.equals("NR"))
				return one("username", "This member has already responded to your interest message");
			if (m.reminder)
				return one("username", "You have already sent a reminder to this member");
			m.reminder = true;
			return one("username", "Reminder has been sent successfully");
		}
		case "changereadstatus": {
			Msg m = findMsg(q.get("messageid"));
			if (m == null || !m.to.equals(uid))
				return one("username", "Message not found");
			m.read = true;
			return one("username", "Message marked as read");
		}
		case "deletebookmark":
			return one("username", bookmarks.removeIf(a -> a.from.equals(uid) && a.to.equals(nz(q.get("Msgrid"))))
					? "Bookmark removed" : "This profile is not in your bookmarks");
		case "managealerts":
			if (me != null)
				out.add(row("MailStatus", me.get("MailStatus"), "SMSStatus", me.get("SMSStatus"), "Notfcntatus", me.get("Notfcntatus"),
						"Mobile", me.get("mobile"), "email", me.get("email"), "mobile1", me.get("mobile2")));
			return out;
		case "updatemailsms":
			if (me == null)
				return out;
			String[][] keys = { { "mail", "MailStatus" }, { "sms", "SMSStatus" }, { "notfcnstatus", "Notfcntatus" }, { "reg_id", "reg_id" } };
			for (String[] k : keys)
				if (q.get(k[0]) != null)
					me.put(k[1], q.get(k[0]));
			return one("ResultStatus", "Your alert settings have been updated");
		case "changepassword":
			if (me == null)
				return out;
			if (!me.get("password").equals(q.get("currentpassword")))
				return one("ResultStatus", "Your current password is not correct");
			if (!nz(q.get("newpassword")).equals(q.get("confirmpassword")))
				return one("ResultStatus", "The new password and its confirmation do not match");
			me.put("password", q.get("newpassword"));
			return one("ResultStatus", "Your password has been changed");
		case "checkprofilestatus":
			if (me != null)
				out.add(row("profilestatus", me.get("profilestatus")));
			return out;
		case "profileflter": {
			if (me == null)
				return out;
			String f = nz(q.get("profststus")).toUpperCase();
			String label = f.equals("ALL") ? "all members" : f.equals("PAV") ? "paid members only" : f.equals("MAT") ? "matching profiles only" : null;
			if (label == null)
				return one("Profileflterst", "Please choose who may see your profile");
			me.put("profilestatus", f);
			return one("Profileflterst", "Your profile is now shown to " + label);
		}
		case "filloccupation":
		case "filleducation":
		case "filldenomination":
		case "fillworkplace": {
			String key = method.equals("filloccupation") ? "Occupation" : method.equals("filleducation") ? "Education"
					: method.equals("filldenomination") ? "Denomination" : "District";
			String[] fields = key.equals("Occupation") ? new String[] { "Occpn_Cat" } : key.equals("Education") ? new String[] { "Edu_Cat" }
					: key.equals("Denomination") ? new String[] { "Religion" } : new String[] { "nativedistrict", "Work_Dist" };
			TreeSet<String> vals = new TreeSet<>();
			for (Map<String, String> m : members.values())
				for (String f : fields)
					if (!nz(m.get(f)).isEmpty())
						vals.add(m.get(f).trim());
			for (String v : vals)
				out.add(row(key, v));
			return out;
		}
		case "membersearch": {
			Map<String, String> m = byUsername(q.get("username"));
			if (m != null)
				out.add(row("GENDERTYPE", m.get("sex").equalsIgnoreCase(nz(q.get("sex"))) ? "SAMEGENDER" : "OPPOSITE", "type", m.get("type"),
						"username", m.get("username"), "fullname", m.get("fullName"), "age", m.get("age"), "religion", m.get("Religion"),
						"height", m.get("height"), "educationDetails", m.get("educationDetails"), "photoPwd", m.get("photoPwd"),
						"sex", m.get("sex"), "ImagePath", m.get("ImagePath"), "userid", m.get("userid"), "pro_details", m.get("Occpn_details")));
			return out;
		}
		case "blockedprofile": {
			Map<String, String> m = byUsername(q.get("userid")), v = member(q.get("visitorid"));
			String b = m == null || v == null ? "" : blockText(v.get("userid"), m.get("userid"));
			return one("message", b.isEmpty() ? "No block" : b);
		}
		case "quicksearchresult": {
			String sex = nz(q.get("Sex")), mar = nz(q.get("marrialstatus"));
			int a1 = num(q.get("agefrom"), 0), a2 = num(q.get("ageto"), 999), h1 = num(q.get("hfrom"), 0), h2 = num(q.get("hto"), 999);
			Set<String> den = choices(q.get("denom")), nat = choices(q.get("nativeplace")), qual = choices(q.get("qualification")),
					occ = choices(q.get("occupation")), work = choices(q.get("workplace"));
			for (Map<String, String> m : members.values()) {
				int age = num(m.get("age"), -1), h = num(m.get("height"), -1);
				if (m.get("userid").equals(nz(q.get("UserId"))) || !ACTIVE.contains(m.get("type"))
						|| (!sex.isEmpty() && m.get("sex").equalsIgnoreCase(sex)) || age < a1 || age > a2 || h < h1 || h > h2
						|| (!mar.isEmpty() && !mar.equalsIgnoreCase(m.get("maritalStatus"))) || !among(den, m.get("Religion"))
						|| !among(nat, m.get("nativedistrict")) || !among(qual, m.get("Edu_Cat")) || !among(occ, m.get("Occpn_Cat"))
						|| !among(work, m.get("Work_Dist")) || ("1".equals(nz(q.get("photo"))) && (!hasPhoto(m) || !nz(m.get("photoPwd")).isEmpty())))
					continue;
				out.add(row("username", m.get("username")));
			}
			return out;
		}
		case "savephoto": {
			if (me == null)
				return out;
			byte[] img;
			try {
				img = Base64.getMimeDecoder().decode(nz(q.get("bmp")));
				if (img.length == 0 || javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(img)) == null)
					return one("photostatus", "Invalid image");
			} catch (IllegalArgumentException | IOException e) {
				return one("photostatus", "Invalid image");
			}
			List<String> mine = photos(me);
			int n = 1;
			while (mine.contains(uid + "_" + n + ".jpg"))
				n++;
			String file = uid + "_" + n + ".jpg";
			album.computeIfAbsent(uid, k -> new ArrayList<>()).add(file);
			uploads.put(file.toLowerCase(), img);
			return one("photostatus", "Success");
		}
		case "getphoto":
			if (me != null)
				for (String f : photos(me))
					out.add(row("ImagePath", f));
			return out;
		case "recomendmatch": {
			if (me == null)
				return out;
			int[] ra = range(me.get("reqAge")), rh = range(me.get("reqHeight"));
			Set<String> cast = choices(me.get("reqCast")), mar = choices(me.get("Req_Marial"));
			for (Map<String, String> m : members.values()) {
				int age = num(m.get("age"), -1), h = num(m.get("height"), -1);
				if (!opposite(me, m) || !ACTIVE.contains(m.get("type")) || (ra != null && (age < ra[0] || age > ra[1]))
						|| (rh != null && (h < rh[0] || h > rh[1])) || !among(cast, m.get("Religion")) || !among(mar, m.get("maritalStatus")))
					continue;
				out.add(row("username", m.get("username"), "ImagePath", m.get("ImagePath"), "fullName", m.get("fullName"),
						"age", m.get("age"), "height", m.get("height"), "religion", m.get("Religion"), "pro_details", m.get("Occpn_details"),
						"userid", m.get("userid"), "photoPwd", m.get("photoPwd")));
			}
			return out;
		}
		default:
			return null;
		}
	}
}
