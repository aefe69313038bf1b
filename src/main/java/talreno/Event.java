/*
 * Holds one genealogical event read from GEDCOM-style text: its date, place, ages, notes, source
 * citations, objects and associations, filled by load calls and read back by get calls. loadDate
 * parses the date text into a FahyCalendar, handling ranges, qualifier words and French republican
 * dates. getDateConvertie and the other Converti methods turn stored text into display text
 * through Mess. Citations, objects and associations are singly linked lists. Static cursors shared
 * by every Event let getSourceCit and getObjet return one element per call, and let loadRela,
 * loadGivn and loadSurn fill the Asso last made by newAsso. checkExistence creates inverse
 * associations on individuals of the static Base and tells whether the event holds anything.
 */
package talreno;

import java.util.Calendar;
import java.util.StringTokenizer;

class Event extends ObjetGene implements TagDesc, PlageDates {

	/**
	 * Cursor for getSourceCit(): the event being walked and the citation last returned. It is
	 * shared by every Event, so walking a second event restarts the first from its head.
	 */
	static Event memoEvtGetSourceSuite = null;
	static SourceCit memoSourceCitGetSourceCit = null;

	/**
	 * Must be set through setBase before checkExistence, which looks up individuals in its
	 * indiHash.
	 */
	static Base laBase;
	public int num;
	int utilise = 1;
	Event nextEvent;
	String contenu;
	String type;
	int tagEvent;
	private String date;
	private String time;
	/**
	 * Null when loadDate found no year. For a range it holds the first date, with the second in
	 * date2.
	 */
	private FahyCalendar calendar;
	private String plac;
	private String age;
	private String ageHusb;
	private String ageWife;
	private String reli;
	private String caus;
	private String note;
	private String sour;
	private SourceCit sourceCit;
	private Asso asso;
	private Objet objet;
	private String famc;
	private String adopByWich;
	private Adresse addr;

	private static final String staticDate = null;

	private static int staticJJ;
	private static int staticMM;
	private static int staticAAAA;

	/**
	 * Last Asso made by newAsso; loadRela, loadGivn and loadSurn write into it.
	 */
	static Asso curAsso = null;
	/**
	 * Cursor shared by newObjet and getObjet. curObjet is the last objet made or returned, and
	 * curEventObjet is the event getObjet is walking.
	 */
	static Objet curObjet = null;
	static Event curEventObjet;
	/**
	 * Parts of a range split by chercherPlage, read right after by computeCalendar.
	 */
	static String d1 = null;
	static String d2 = null;

	public Event(String s, int i) {
		contenu = s;
		tagEvent = i;
		calendar = null;
		nextEvent = null;
	}

	public static void setBase(Base b) {
		laBase = b;
	}

	/**
	 * Walks the Asso list. For each Asso whose pointer names an individual in the base, it asks
	 * that individual to create the inverse link, and marks the Asso so a later call does not make
	 * it again. Pointers absent from indiHash are logged and skipped. Returns this when any field
	 * holds data and null for an empty event; a contenu that trims to "Y" alone counts as empty.
	 */
	public Event checkExistence() {
		if (this == null)
			return null;

		AssoInverse assoInverse = null;
		Asso assoZT = getAsso(null);
		while (assoZT != null) {
			String pointeur = assoZT.getPointeur().trim();
			if (pointeur == null) {
				assoZT = getAsso(assoZT);
				continue;
			}
			Individu temoin = (Individu) laBase.indiHash.get(pointeur);
			if (temoin == null) {
				Log.println("computeAssoInverse : absent de la base " + pointeur + " s=" + assoZT.getSurn() + " g="
						+ assoZT.getGivn() + " ed=" + assoZT.getEvent().getDate());
				assoZT = getAsso(assoZT);
				continue;
			}
			if (!assoZT.getAssoInverseCree()) {
				assoInverse = temoin.newAssoInverse(1, assoZT, this,
						assoZT.getIndividu(), assoZT.getFamille());
			}
			assoZT.setAssoInverseCree();
			assoZT = getAsso(assoZT);
		}
		if (getAsso(null) != null)
			return this;

		if (contenu != null && contenu.trim().length() > 0 && contenu.trim().compareTo("Y") != 0)
			return this;

		if (type != null)
			return this;
		if (date != null)
			return this;
		if (plac != null)
			return this;
		if (note != null)
			return this;
		if (sour != null)
			return this;
		if (sourceCit != null)
			return this;
		if (asso != null)
			return this;
		if (objet != null)
			return this;

		if (famc != null)
			return this;
		if (adopByWich != null)
			return this;
		if (nextEvent != null)
			return this;
		return null;
	}

	/**
	 * Concatenates with no separator; a null contenu takes s as it is.
	 */
	public String addContenu(String s) {
		if (contenu == null)
			contenu = s;
		else
			contenu += s;
		return contenu;
	}

	public String getContenu() {
		return contenu;
	}

	public void loadType(String s) {
		type = s;
	}

	public String getType() {
		return type;
	}

	public void loadDate(String s) {

		if (this == null) {
			Log.println("Event loadDate/null:" + s);
			return;
		}

		// computeCalendar may set date to the text without its calendar markers. dateTrim runs
		// after it, so its result is the date that is kept.
		computeCalendar(s);

		date = dateTrim(s);

	}

	/**
	 * Removes every calendar escape marker wherever it stands, rescanning from the first marker
	 * after each removal; the loop ends only when none is left. E.g. "@#DJULIAN@ 1 JAN 1700"
	 * becomes " 1 JAN 1700", with the leading space kept.
	 */
	private String dateTrim(String s) {
		while (true) {
			int pos = 0;

			String tag = "@#DGREGORIAN@";
			pos = s.indexOf(tag);
			if (pos >= 0) {
				s = s.substring(0, pos) + s.substring(pos + tag.length());
				continue;
			}

			tag = "@#DJULIAN@";
			pos = s.indexOf(tag);
			if (pos >= 0) {
				s = s.substring(0, pos) + s.substring(pos + tag.length());
				continue;
			}

			tag = "@#DHEBREW@";
			pos = s.indexOf(tag);
			if (pos >= 0) {
				s = s.substring(0, pos) + s.substring(pos + tag.length());
				continue;
			}

			tag = "@#DFRENCH R@";
			pos = s.indexOf(tag);
			if (pos >= 0) {
				s = s.substring(0, pos) + s.substring(pos + tag.length());
				continue;
			}

			tag = "@#DROMAN@";
			pos = s.indexOf(tag);
			if (pos >= 0) {
				s = s.substring(0, pos) + s.substring(pos + tag.length());
				continue;
			}

			tag = "@#DUNKNOWN@";
			pos = s.indexOf(tag);
			if (pos < 0)
				break;
			else
				s = s.substring(0, pos) + s.substring(pos + tag.length());
			continue;
		}

		return s;

	}

	public void loadTime(String s) {
		if (this == null) {
			Log.println("Event loadDate/null:" + s);
			return;
		}
		time = s;

	}

	public String getDate() {
		return date;
	}

	/**
	 * With complet false, returns only the calendar year, or null without a calendar. Otherwise
	 * each run of characters that are neither digits nor spaces goes through Mess.getMotConverti,
	 * digits and spaces are copied, and a word with no conversion is dropped. The time follows.
	 * For a republican date, the Gregorian equivalent is added in parentheses as day/month/year,
	 * with "~" for an unknown day and the second date of a range after " - ".
	 */
	public String getDateConvertie(boolean complet) {
		StringBuffer st = new StringBuffer();

		if (date == null)
			return null;

		if (!complet) {
			if (calendar == null)
				return null;
			return Integer.toString(calendar.get(Calendar.YEAR));
		}

		for (int i = 0; i < date.length(); i++) {
			char c = date.charAt(i);
			if (!Character.isDigit(c) && c != ' ') {
				StringBuffer mot = new StringBuffer();
				do {
					mot.append(c);
					i++;
					if (i >= date.length())
						break;

					c = date.charAt(i);
				} while (!Character.isDigit(c) && c != ' ');
				String mois = Mess.getMotConverti(mot.toString(), true);
				if (mois != null)
					st.append(mois);
				// The character that ended the word is a digit or a space and is kept; at the end
				// of the string there is none.
				if (i < date.length())
					st.append(c);
			} else
				st.append(c);
		}

		if (time != null && time.length() > 0)
			st.append(" " + time);

		if (calendar != null && (calendar.getRepublicain() || (calendar.date2 != null && calendar.date2.getRepublicain()))) {
			st.append(" (");

			if (calendar.jjSet())
				st.append(Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)) + "/");
			else
				st.append("~");

			if (calendar.mmSet())
				st.append(Integer.toString(calendar.get(Calendar.MONTH) + 1) + "/");

			st.append(Integer.toString(calendar.get(Calendar.YEAR)));

			if (calendar.getBetween_and() || calendar.getFrom_to()) {
				st.append(" - ");
				if (calendar.date2.jjSet())
					st.append(Integer.toString(calendar.date2.get(Calendar.DAY_OF_MONTH)) + "/");
				else
					st.append("~");

				if (calendar.date2.mmSet())
					st.append(Integer.toString(calendar.date2.get(Calendar.MONTH) + 1) + "/");

				st.append(Integer.toString(calendar.date2.get(Calendar.YEAR)));
			}

			st.append(")");
		}
		return st.toString();
	}

	public void loadPlac(String s) {
		if (this == null) {
			Log.println("Event loadPlac/null:" + s);
			return;
		}
		plac = s;

	}

	public String getPlac() {
		return plac;

	}

	/**
	 * Strips leading and trailing commas, then turns the second comma of each ",," pair into a
	 * space, working from the end. E.g. ",Paris,,France," gives "Paris, France".
	 */
	public String getPlacConvertie() {
		if (plac == null)
			return null;

		int l = plac.length();
		int indexDeb = 0;
		int indexFin = l;

		for (int i = 0; i < l; i++) {
			if (plac.charAt(i) != ',')
				break;
			indexDeb++;
		}

		for (int i = l - 1; i >= 0; i--) {
			if (plac.charAt(i) != ',')
				break;
			indexFin--;
		}

		// A place made only of commas makes indexDeb pass indexFin, e.g. ",," gives 2 and 0, and
		// so returns "".
		if (indexDeb < 0 || indexFin > l || indexDeb > indexFin)
			return "";

		StringBuffer t = new StringBuffer(plac.substring(indexDeb, indexFin));
		l = t.length();

		for (int i = l - 1; i > 0; i--) {
			if (t.charAt(i) == ',' && t.charAt(i - 1) == ',')
				t.setCharAt(i, ' ');
		}
		return new String(t);
	}

	public void loadNote(String s) {
		note = s;
	}

	public String getNote() {
		return note;
	}

	public void loadAge(String s) {
		age = s;
	}

	public String getAge() {
		return age;
	}

	public String getAgeConverti() {
		return getUneSorteDAgeConverti(age);
	}

	/**
	 * Uses the same word conversion as getDateConvertie, but each converted unit is preceded by a
	 * space. So "12y" gives "12", a space, then the conversion of "y".
	 */
	private String getUneSorteDAgeConverti(String unAge) {
		StringBuffer st = new StringBuffer();

		if (unAge == null)
			return null;

		for (int i = 0; i < unAge.length(); i++) {
			char c = unAge.charAt(i);
			if (!Character.isDigit(c) && c != ' ') {
				StringBuffer mot = new StringBuffer();
				do {
					mot.append(c);
					i++;
					if (i >= unAge.length())
						break;

					c = unAge.charAt(i);
				} while (!Character.isDigit(c) && c != ' ');
				String unite = Mess.getMotConverti(mot.toString(), true);
				if (unite != null)
					st.append(" " + unite);
				if (i < unAge.length())
					st.append(c);
			} else
				st.append(c);
		}
		return st.toString();
	}

	public void loadHusbAge(String s) {
		ageHusb = s;
	}

	public String getHusbAge() {
		return ageHusb;
	}

	public String getHusbAgeConverti() {
		return getUneSorteDAgeConverti(ageHusb);
	}

	public void loadWifeAge(String s) {
		ageWife = s;
	}

	public String getWifeAge() {
		return ageWife;
	}

	public String getWifeAgeConverti() {
		return getUneSorteDAgeConverti(ageWife);
	}

	public void loadReli(String s) {
		reli = s;
	}

	public String getReli() {
		return reli;
	}

	public void loadCaus(String s) {
		caus = s;
	}

	public String getCaus() {
		return caus;
	}

	public void loadSour(String s) {
		sour = s;
	}

	/**
	 * Appends s at the tail and clears s's own nextSourceCit, so only s itself joins the list; s
	 * must not be null.
	 */
	public void loadSourceCit(SourceCit s) {
		if (sourceCit == null) {
			sourceCit = s;
			sourceCit.nextSourceCit = null;
			return;
		}

		SourceCit sZT = sourceCit;
		SourceCit sMemo = sourceCit;

		while (sZT != null) {
			sMemo = sZT;
			sZT = sMemo.nextSourceCit;
		}
		sMemo.nextSourceCit = s;
		sMemo.nextSourceCit.nextSourceCit = null;
	}

	/**
	 * The first call for an event returns the head of its list, each later call the next citation,
	 * then null from the end on. A call on another event, or getSourceCit(true), restarts the
	 * walk.
	 */
	public SourceCit getSourceCit() {
		if (memoEvtGetSourceSuite != this) {
			memoEvtGetSourceSuite = this;
			memoSourceCitGetSourceCit = sourceCit;
			return memoSourceCitGetSourceCit;
		}
		if (memoSourceCitGetSourceCit != null) {
			memoSourceCitGetSourceCit = memoSourceCitGetSourceCit.nextSourceCit;
			return memoSourceCitGetSourceCit;
		}
		return null;
	}

	/**
	 * true resets the cursor to the head and returns it. false advances one step and returns null
	 * at the end without moving, so it needs an earlier true call and a non-empty list.
	 */
	public SourceCit getSourceCit(boolean premiereFois) {
		if (premiereFois) {
			memoSourceCitGetSourceCit = sourceCit;
			return sourceCit;
		}

		SourceCit s = memoSourceCitGetSourceCit.nextSourceCit;

		if (s != null)
			memoSourceCitGetSourceCit = memoSourceCitGetSourceCit.nextSourceCit;
		return s;
	}

	/**
	 * A non-null objetIN is returned unchanged and nothing is created. Otherwise a new Objet is
	 * linked after curObjet, so a later one is appended to this event only while curObjet is still
	 * this event's last objet from the previous newObjet call.
	 */
	public Objet newObjet(Objet objetIN) {
		if (objetIN != null)
			return objetIN;

		if (objet == null) {
			objet = new Objet();
			curObjet = objet;
		} else {
			Objet o = new Objet();
			curObjet.setNextObjet(o);
			curObjet = o;
		}
		return curObjet;
	}

	/**
	 * Returns one objet per call, like getSourceCit(), restarting at the head whenever called on
	 * an event other than the last one walked. It moves the same curObjet that newObjet appends
	 * after.
	 */
	public Objet getObjet() {
		if (this != curEventObjet) {
			curEventObjet = this;
			curObjet = objet;
			return curObjet;
		}
		if (curObjet == null)
			return null;
		else {
			curObjet = curObjet.getNextObjet();
			return curObjet;
		}
	}

	public void loadFamc(String s) {
		famc = s;
	}

	public String getFamc() {
		return famc;
	}

	public void loadAdopByWich(String s) {
		adopByWich = s;
	}

	public String getAdopByWich() {
		return adopByWich;
	}

	/**
	 * A null name clears curAsso, so the loadRela/loadGivn/loadSurn calls that follow do nothing.
	 * Otherwise the Asso is linked at the tail of this event's list.
	 */
	public Asso newAsso(String s, Event e, Famille f, Individu i) {
		if (s == null) {
			curAsso = null;
			return null;
		}
		if (asso == null) {
			asso = new Asso(s, e, f, i);
			curAsso = asso;
		} else {
			curAsso = asso;
			while (curAsso.nextAsso != null)
				curAsso = curAsso.nextAsso;
			curAsso.nextAsso = new Asso(s, e, f, i);
			curAsso = curAsso.nextAsso;
		}
		return curAsso;
	}

	public void loadRela(String s) {
		if (curAsso != null)
			curAsso.loadRela(s);
	}

	public void loadGivn(String s) {
		if (curAsso != null)
			curAsso.loadGivn(s);
	}

	public void loadSurn(String s) {
		if (curAsso != null)
			curAsso.loadSurn(s);
	}

	public void loadAddr(Adresse a) {
		addr = a;
	}

	public Adresse getAddr() {
		return addr;
	}

	/**
	 * Iteration step: null gives the first Asso, and any other Asso gives the one after it;
	 * checkExistence loops on this until it gets null.
	 */
	@Override
	public Asso getAsso(Asso a) {
		if (a == null)
			return asso;
		return a.nextAsso;
	}

	/**
	 * A BET...AND or FROM...TO string becomes two calendars, the second in date2. If both matched,
	 * between wins. Anything else is parsed as a single date. A range whose first part has no year
	 * gives no calendar, as a single date without a year does.
	 */
	private void computeCalendar(String d) {
		d = d.trim();
		boolean booBetween_and = chercherPlage(d, 0);
		boolean booFrom_to = chercherPlage(d, 1);

		if (booBetween_and && booFrom_to)
			booFrom_to = false;

		if (!booBetween_and && !booFrom_to) {
			calendar = computeUneDateString(d);
		}
		if (booBetween_and || booFrom_to) {
			calendar = computeUneDateString(d1);
			if (calendar != null) {
				// date2 is null when the part after AND or TO has no year.
				calendar.date2 = computeUneDateString(d2);
				calendar.setBetween_and(booBetween_and);
				calendar.setFrom_to(booFrom_to);
			}
		}
	}

	/**
	 * typePlage 0 looks for BET ... AND and 1 for FROM ... TO, with the prefix matched without
	 * case at the start. The separator is searched in an uppercased copy from one character past
	 * the prefix. d1 gets the text in between, less the character before the separator, and d2
	 * gets all that follows it. E.g. "BET 1850 AND 1860" gives d1 "1850" and d2 " 1860".
	 */
	private boolean chercherPlage(String d, int typePlage) {
		if (d == null || d.length() == 0)
			return false;

		if (typePlage != 0 && typePlage != 1)
			return false;

		String dBis = d.toUpperCase();
		String aChercher = "bidon";

		if (dBis == null || dBis.length() == 0)
			return false;

		if (typePlage == 0)
			aChercher = "BET";
		if (typePlage == 1)
			aChercher = "FROM";

		if (!dBis.regionMatches(true, 0, aChercher, 0, aChercher.length()))
			return false;

		int debut1 = aChercher.length() + 1;

		if (typePlage == 0)
			aChercher = "AND";
		if (typePlage == 1)
			aChercher = "TO";

		int fin1 = dBis.indexOf(aChercher, debut1);
		if (fin1 < 0)
			return false;

		d1 = d.substring(debut1, fin1 - 1);
		d2 = d.substring(fin1 + aChercher.length());
		return true;
	}

	/**
	 * Parses one date, returning null when no token is a non-zero number. The first integer met
	 * from the end is the year. The next token that Mess.getNumMois rates 25 or less gives the
	 * month as that value minus 1, and the next integer gives the day. Codes 101 to 105 from
	 * tokens after the year set before, after, about, estimated or calculated. A token "an" or the
	 * French marker makes the date republican.
	 */
	private FahyCalendar computeUneDateString(String d) {
		int jj = 0;
		int mm = -1;
		int aaaa = 0;

		boolean booRepublicain = false;
		boolean booBefore = false;
		boolean booAfter = false;
		boolean booAbout = false;
		boolean booEstimated = false;
		boolean booCalculated = false;

		int positionDansChaine = d.indexOf("@#DFRENCH R@");
		if (positionDansChaine >= 0) {
			booRepublicain = true;
			// 12 is the length of the French marker, and 10 below is the length of the Julian one.
			d = d.substring(0, positionDansChaine) + d.substring(positionDansChaine + 12);
			date = d;
		}

		positionDansChaine = d.indexOf("@#DJULIAN@");
		if (positionDansChaine >= 0) {
			d = d.substring(0, positionDansChaine) + d.substring(positionDansChaine + 10);
			date = d;
		}

		// tokens are read from the end of the string: year, then month, then day
		StringBuffer sb = new StringBuffer(d);
		String item = sb.reverse().toString();
		StringTokenizer st = new StringTokenizer(item, " ");

		while (aaaa == 0) {
			if (!st.hasMoreTokens())
				return null;
			item = st.nextToken();
			sb = new StringBuffer(item);
			item = sb.reverse().toString();
			try {
				aaaa = Integer.parseInt(item);
			} catch (NumberFormatException e) {
				aaaa = 0;
			}
		}

		while (mm == -1) {
			if (!st.hasMoreTokens())
				break;
			item = st.nextToken();
			sb = new StringBuffer(item);
			item = sb.reverse().toString();
			if (item.compareToIgnoreCase("an") == 0) {
				booRepublicain = true;
				continue;
			}
			int r = Mess.getNumMois(item);
			if (r <= 25)
				mm = r - 1;
			if (r == 101)
				booBefore = true;
			if (r == 102)
				booAfter = true;
			if (r == 103)
				booAbout = true;
			if (r == 104)
				booEstimated = true;
			if (r == 105)
				booCalculated = true;
		}

		while (jj == 0) {
			if (!st.hasMoreTokens())
				break;
			item = st.nextToken();
			sb = new StringBuffer(item);
			item = sb.reverse().toString();
			try {
				jj = Integer.parseInt(item);
			} catch (NumberFormatException e) {
				jj = 0;
			}

			int r = Mess.getNumMois(item);
			if (r == 101)
				booBefore = true;
			if (r == 102)
				booAfter = true;
			if (r == 103)
				booAbout = true;
			if (r == 104)
				booEstimated = true;
			if (r == 105)
				booCalculated = true;
		}

		while (st.hasMoreTokens()) {
			item = st.nextToken();
			sb = new StringBuffer(item);
			item = sb.reverse().toString();
			int r = Mess.getNumMois(item);
			if (r == 101)
				booBefore = true;
			if (r == 102)
				booAfter = true;
			if (r == 103)
				booAbout = true;
			if (r == 104)
				booEstimated = true;
			if (r == 105)
				booCalculated = true;
		}

		if (aaaa == 0)
			return null;

		FahyCalendar cal = null;
		// The date is Gregorian when the month index is below 12, or unknown (-1), and no
		// republican sign was seen. Indexes 12 to 24 are counted as republican months of 30 days.
		if (mm < 12 && !booRepublicain) {
			cal = new FahyCalendar(aaaa, mm, jj);
		} else if (mm < 25 || booRepublicain) {
			// republican date: days counted from the start of the era in September 1792
			booRepublicain = true;
			// Worked example: year 2, month index 12, day 1 gives 365 + 0 + 0 + 1 = 366 days after
			// 21 September 1792 (month 8 counts from 0), that is 22 September 1793.
			int jours = (aaaa - 1) * 365;
			int biss = aaaa / 4;
			jours += biss;
			if (mm >= 12 && mm < 25) {
				jours += 30 * (mm - 12);
			}
			jours += jj;
			cal = new FahyCalendar(1792, 8, 21);
			cal.add(Calendar.DATE, jours);
			// The calendar value holds the computed day, while these flags record which parts the
			// text gave.
			if (jj == 0)
				cal.jjReset();
			if (mm == -1)
				cal.mmReset();
			if (aaaa == 0)
				cal.aaaaReset();
			cal.setRepublicain(true);
		}
		if (cal == null)
			return null;

		// The unknown day and month are cleared on the calendar itself, so that day 0 and month -1
		// are not read leniently as the end of the previous month or year.
		if (jj == 0) {
			cal.clear(Calendar.DAY_OF_MONTH);
		}

		if (mm == -1) {
			cal.clear(Calendar.MONTH);
		}

		// Only one qualifier is stored, taken in this order of priority.
		if (booBefore)
			cal.setBefore(true);
		else if (booAfter)
			cal.setAfter(true);
		else if (booAbout)
			cal.setAbout(true);
		else if (booEstimated)
			cal.setEstimated(true);
		else if (booCalculated)
			cal.setCalculated(true);
		return cal;
	}

	public FahyCalendar getCalendar() {
		return calendar;
	}

	/**
	 * Logs the set fields on one line, then each objet, then ends the line.
	 */
	public void print() {
		Log.print("tagEvent=" + Integer.toString(tagEvent));
		if (type != null) {
			Log.print(" t:" + type);
		}
		if (contenu != null) {
			Log.print(" c:" + contenu);
		}
		if (date != null) {
			Log.print(" d:" + date);
		}
		if (plac != null) {
			Log.print(" p:" + plac);
		}
		if (note != null) {
			Log.print(" n:" + note);
		}
		if (sour != null) {
			Log.print(" s:" + sour);
		}
		if (sourceCit != null) {
			Log.print(" sc:" + sourceCit.print());
		}
		for (Objet o = objet; o != null; o = o.getNextObjet()) {
			o.print();
		}
		Log.println(" ");

	}
}
