package talreno;

/**
 * Types d'association (Asso.type, lu de ASSO.TYPE) : 0 inconnu, 1 FAM, 2 INDI, 3 NOTE, 4 OBJE,
 * 5 REPO, 6 SOUR, 7 SUBM, 8 SUBN.
 */
interface TypeAsso {
}
