/*
 * Defines four constants, A1, A2, B and X, each carrying a name string, a score and five counts,
 * and sums those counts in getTotalNum.
 */
package cn.sylatec.inderal.model.bean;

public enum SimulateType {

	A1("A1", 15, 24, 16, 16, 20, 14), A2("A2", 20, 0, 0, 0, 20, 10), B("B", 15, 6, 6, 6, 6, 6), X("X", 20, 6, 6, 6, 6, 6);


	private final String name;
	private final int score;
	private final int physiologyNum;
	private final int biochemistryNum;
	private final int pathologicalNum;
	private final int medicalNum;
	private final int spinalNum;


	private SimulateType(String name, int score, int physiologyNum, int biochemistryNum, int pathologicalNum, int medicalNum, int spinalNum) {
		this.name = name;
		this.score = score;
		this.physiologyNum = physiologyNum;
		this.biochemistryNum = biochemistryNum;
		this.pathologicalNum = pathologicalNum;
		this.medicalNum = medicalNum;
		this.spinalNum = spinalNum;
	}


	public int getBiochemistryNum() {
		return biochemistryNum;
	}

	public int getMedicalNum() {
		return medicalNum;
	}

	public String getName() {
		return name;
	}

	public int getPathologicalNum() {
		return pathologicalNum;
	}

	public int getPhysiologyNum() {
		return physiologyNum;
	}

	public int getScore() {
		return score;
	}

	public int getSpinalNum() {
		return spinalNum;
	}

	/**
	 * Adds the five counts but not score: A1 gives 24 + 16 + 16 + 20 + 14 = 90, A2 gives 20 + 10 =
	 * 30, and B and X each give 5 × 6 = 30.
	 */
	public int getTotalNum() {
		return physiologyNum + biochemistryNum + pathologicalNum + medicalNum + spinalNum;
	}

}
