package talreno;

import java.util.GregorianCalendar;

/**
 * Un acte (evenement date en un lieu) pour les pages des actes par lieu. Types : 'B' naissance,
 * 'b' bapteme, 'M' mariage, 'v' divorce, 'e' evenement, 'D' deces, 'i' inhumation, 'c' cremation.
 * Les actes sont tries par date.
 */
class Actes implements Comparable {
	String lieu; // le lieu cherche (et non celui de l'evenement)
	char type;
	GregorianCalendar date;
	Individu individu; // l'individu, ou l'epoux d'un acte de couple
	Individu epouse; // l'epouse d'un acte de couple, sinon null
	Event event;
	int numPageIndex;
	int numIndividu;

	public Actes(String lieu, char type, GregorianCalendar date, Individu ind, Individu epouse, Event event, int numPageIndex, int numIndividu) {
		this.lieu = lieu;
		this.type = type;
		this.date = date;
		individu = ind;
		this.epouse = epouse;
		this.event = event;
		this.numPageIndex = numPageIndex;
		this.numIndividu = numIndividu;
	}

	public Individu getIndividu() {
		return individu;
	}

	public Individu getEpouse() {
		return epouse;
	}

	public Event getEvent() {
		return event;
	}

	public char getType() {
		return type;
	}

	public int compareTo(Object o) {
		return date.compareTo(((Actes) o).date);
	}
}
