/*
 * A plain serializable record for one attribute index entry, with a getter and setter per field,
 * so containers can copy entries in and out field by field. The full constructor sets every field
 * except firstAlphetical, which stays 0 until its setter is called.
 */
package index.tool;

import java.io.Serializable;

public class AttributeIndexObject implements Serializable{

	private static final long serialVersionUID = -7506756373856770572L;
	private byte combinedFlag;
	private int combineID;
	private int indexID;
	private int attRank;//rank of this attribute in all candidate attributes;
	private int labelID;
	private byte firstAlphetical;//first letter of the attribute
	/**
	 * Stored as a signed byte, so lengths above 127 read back negative unless masked with & 0xFF,
	 * as findAttLen does.
	 */
	private byte attLen;//length of the attribute
	/**
	 * AttributeContainer keeps no copy of this flag, so it is lost when an entry is stored there
	 * and read back.
	 */
	private byte uniqueIDFlag;
	private int pairID;

	/**
	 * Leaves every field at zero; readObj uses it and then sets each field through the setters.
	 */
	public AttributeIndexObject(){
	}
	/**
	 * Parameter order differs from field order, and attLen comes before uniqueIDFlag, so
	 * positional calls must follow this exact signature.
	 */
	public AttributeIndexObject(byte combinedFlag, int combineID, int indexID,
			int attRank, int labelID,byte attLen,  
			byte uniqueIDFlag, int pairID){
		this.combinedFlag=combinedFlag;
		this.combineID= combineID;
		this.indexID=indexID;
		this.attRank=attRank;
		this.labelID=labelID;
		this.attLen=attLen;
		this.uniqueIDFlag=uniqueIDFlag;
		this.pairID=pairID;
	}
	// does nothing
		public void setAttrName(){
		}
	public byte getAttLen() {
		return attLen;
	}
	public void setAttLen(byte attLen) {
		this.attLen = attLen;
	}
	public int getAttRank() {
		return attRank;
	}
	public void setAttRank(int attRank) {
		this.attRank = attRank;
	}
	public byte getCombinedFlag() {
		return combinedFlag;
	}
	public void setCombinedFlag(byte combinedFlag) {
		this.combinedFlag = combinedFlag;
	}
	public int getCombineID() {
		return combineID;
	}
	public void setCombineID(int combineID) {
		this.combineID = combineID;
	}
	public int getIndexID() {
		return indexID;
	}
	public void setIndexID(int indexID) {
		this.indexID = indexID;
	}
	public int getPairID() {
		return pairID;
	}
	public void setPairID(int pairID) {
		this.pairID = pairID;
	}
	public byte getUniqueIDFlag() {
		return uniqueIDFlag;
	}
	public void setUniqueIDFlag(byte uniqueIDFlag) {
		this.uniqueIDFlag = uniqueIDFlag;
	}
	public int getLabelID() {
		return labelID;
	}
	public void setLabelID(int labelID) {
		this.labelID = labelID;
	}
  public byte getFirstAlphetical() {
    return firstAlphetical;
  }
  public void setFirstAlphetical(byte firstAlphetical) {
    this.firstAlphetical = firstAlphetical;
  }
}
