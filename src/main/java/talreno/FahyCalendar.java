/*
 * Extends GregorianCalendar with the qualifiers of a genealogical date (about, before, after,
 * estimated, calculated), a republican flag, and a range kind with its second date in date2. It
 * also keeps flags telling whether the year, month and day were given. Event builds and fills
 * these when parsing, and reads them back for display.
 */
package talreno;

import java.util.GregorianCalendar;

public class FahyCalendar extends GregorianCalendar {

	
	private boolean about;
	private boolean calculated;
	private boolean estimated;
	private boolean before;
	private boolean after;
	private boolean republicain;
	private boolean jjSet;
	private boolean mmSet;
	private boolean aaaaSet;
	private boolean between_and;
	private boolean from_to = false;
	FahyCalendar date2;

	
	FahyCalendar()
	{
		between_and = false;
		republicain = false;
		after = false;
		before = false;
		estimated = false;
		calculated = false;
		about = false;
	}

	/**
	 * Year 0, month -1 and day 0 mean unknown and leave the matching flag false; the values still
	 * go to GregorianCalendar as given.
	 */
	FahyCalendar(int aaaa,int mm,int jj)
	{
		super(aaaa,mm,jj);
		between_and = false;
		republicain = false;
		after = false;
		before = false;
		estimated = false;
		calculated = false;
		about = false;
		aaaaSet=false;
		mmSet=false;
		jjSet=false;
		if (aaaa!=0)
			aaaaSet=true;
		if (mm!=-1)
			mmSet=true;
		if (jj!=0)
			jjSet=true;
	}

/**
 * Rough distance in days, counting 365 per year and 30 per month. Months count only when both
 * years are set, and days only when both months are set too. E.g. 10 March 1850 minus 5 January
 * 1849 gives 365 + 60 + 5 = 430. A null argument gives 0.
 */
int difference(FahyCalendar lautreDate)
{		 if (lautreDate==null)
		 return 0;
	 int difference=0;
	 if (aaaaSet&&lautreDate.aaaaSet)
	 {
		 difference +=(get(YEAR)-lautreDate.get(YEAR))*365;
		 if (mmSet&&lautreDate.mmSet)
		 {
			 difference +=(get(MONTH)-lautreDate.get(MONTH))*30;
			 if (jjSet&&lautreDate.jjSet)
				 difference +=get(DAY_OF_MONTH)-lautreDate.get(DAY_OF_MONTH);
		 }
	 }
	 return difference;
}	 

	public void setAbout(boolean b) {about = b;}
	public void setCalculated(boolean b) {calculated = b;}
	public void setEstimated(boolean b) {estimated = b;}
	public void setBefore(boolean b) {before = b;}
	public void setAfter(boolean b) {after = b;}
	public void setBetween_and(boolean b) {between_and = b;}
	public void setFrom_to(boolean b) {from_to = b;}
	public boolean getAbout() {return about;}
	public boolean getCalculated() {return calculated;}
	public boolean getEstimated() {return estimated;}
	public boolean getBefore() {return before;}
	public boolean getAfter() {return after;}
	public boolean getBetween_and() {return between_and;}
	public boolean getFrom_to() {return from_to;}
	public void setRepublicain(boolean b) {republicain = b;}
	public boolean getRepublicain() {return republicain;}
	public boolean jjSet(){return jjSet; }
	public boolean mmSet(){return mmSet;}
	public boolean aaaaSet(){return aaaaSet;}
	public void jjReset(){jjSet=false;}
	public void mmReset(){mmSet=false;}
	public void aaaaReset(){aaaaSet=false;}
}
