package talreno;

interface TypeChar

{

	/**
	 * cette interface contient les types de codage des caracteres
	 */
	
static final int ASCII=0;
static final int IBMPC=1;
static final int ANSEL=2;
static final int UNICODE=3;
}
