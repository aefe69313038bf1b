package talreno;

/**
 * Plage de dates d'un evenement : typePlage 0 pour BET ... AND, 1 pour FROM ... TO (voir
 * Event.chercherPlage et FahyCalendar.date2).
 */
interface PlageDates {
}
