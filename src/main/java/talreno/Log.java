package talreno;

/**
 * Journal du programme. Ecrit sur la sortie standard, que Talreno.main envoie dans log.txt.
 */
class Log {

    /**
     * Ecrit s sans finir la ligne.
     */
    static void print(String s) {
        System.out.print(s);
    }

    /**
     * Ecrit s et finit la ligne.
     */
    static void println(String s) {
        System.out.println(s);
    }

    /**
     * Finit la ligne en cours.
     */
    static void println() {
        System.out.println();
    }
}
