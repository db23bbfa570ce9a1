/*
 * Holds one product's fields, with setter overloads that turn the byte and string forms read from
 * storage into booleans and pop text.
 */
package test.file;

import java.io.Serializable;

public class ProductObj implements Serializable{

	private static final long serialVersionUID = 4692890688057196036L;
	private int productID;
	private float price;
	private float rate;
	private String pop;
	private boolean isCpc;
	private boolean hasImage;
	private int[] videoID;
	
	public ProductObj(){
		
	}
	
	/**
	 * hasImage comes before isCpc in the parameters, the reverse of the field order.
	 */
	public ProductObj(int pID,float price,float rate,String pop,boolean hasImage, boolean isCpc,int[] videoID){
		this.productID=pID;
		this.price=price;
		this.rate=rate;
		this.isCpc=isCpc;
		this.videoID=videoID;
		this.hasImage = hasImage;
		this.setPop(pop);
	}
	
	@Override
	public String toString() {
		// videoID must be non-null here, and it prints as an array identity, not its contents.
		return productID+","+price+","+rate+","+isCpc+","+pop+","+this.hasImage+","+videoID.toString();
	}

	public String getCpc(){
		return isCpc?"1":"0";
	}
	
	public boolean isCpc() {
		return isCpc;
	}
	public void setCpc(boolean isCpc) {
		this.isCpc = isCpc;
	}
	
	/**
	 * Only 1 gives true; any other byte gives false.
	 */
	public void setCpc(byte isCpc) {
		this.isCpc = isCpc==1;
	}
	
	/**
	 * Any string starting with "1" counts as true.
	 */
	public void setCpc(String zOrO) {
		this.isCpc = zOrO.startsWith("1");
	}
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public int getProductID() {
		return productID;
	}
	public void setProductID(int productID) {
		this.productID = productID;
	}
	public float getRate() {
		return rate;
	}
	public void setRate(float rate) {
		this.rate = rate;
	}
	public String getPop() {
		return pop;
	}
	// left-pads with zeros to 20 characters
	public void setPop(String pop) {
		// Example: "123" takes substring(3) of the constant, 17 zeros, and appends itself; 20 or
		// more characters are kept as given.
		if(pop.length() < 20){
			this.pop = "00000000000000000000".substring(pop.length()) + pop;
		}else{
			this.pop = pop;
		}
	}
	/**
	 * Decodes with the platform default charset.
	 */
	public void setPop(byte[] bs){
		this.pop = new String(bs);
	}
	public int[] getVideoID() {
		return videoID;
	}
	public void setVideoID(int[] videoID) {
		this.videoID = videoID;
	}
	
	public void setHasImage(byte hasImage) {
		this.hasImage = hasImage==1;
	}
	
	public void setHasImage(boolean hasImage) {
		this.hasImage = hasImage;
	}
	
	public String getHasImage() {
		return this.hasImage?"1":"0";
	}
	
	public boolean isHasImage() {
		return hasImage;
	}
}
