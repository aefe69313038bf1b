package talreno;

/**
 * Niveaux d'affichage d'un individu (Individu.affichage) : 0 non traite, 1 complet, 2 masque,
 * 3 annee de naissance seule, 4 aucune information. Donnes par Contemporain.processAffichage.
 */
interface TypeAffichage {
}
