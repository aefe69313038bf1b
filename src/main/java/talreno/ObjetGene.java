package talreno;

/**
 * Element genealogique (individu, famille, evenement) qui porte une liste d'associations (ASSO).
 */
abstract class ObjetGene {

    /**
     * Parcourt les associations : la tete de liste si a est null, sinon celle qui suit a.
     */
    public abstract Asso getAsso(Asso a);
}
