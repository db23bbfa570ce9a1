/*
 * Opens a TCP connection, sends one framed request built from a fixed payload, echoes every
 * character the reply carries until the stream ends, then prints the elapsed milliseconds, connect
 * time included.
 */
package test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public class BaseSocket {

	public static void main(String[] args) throws Exception {
		long t = System.currentTimeMillis();
		try {
			// The host can be set through the "host" system property.
			Socket s = new Socket(System.getProperty("host", "192.168.10.83"),7890);
			s.setSoTimeout(100000);
			OutputStream out = s.getOutputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
			// One byte a char, so each length char stays one byte on the wire.
			PrintWriter p = new PrintWriter(new OutputStreamWriter(out, "ISO-8859-1"));
			String data = "widgets130220_YOUR_WIDGET_KEY\t1ujvfnck8aulj_1278959\t937430\t11#43#1#|11#30#83#|11#3#23#|11#2#13#|11#32#1#|12#43#1#|12#30#83#|12#3#23#|12#2#13#|12#32#1#|11#0#0#shoes|12#0#0#shoes";
			int datalength = data.length();
			// frame: STX, two length bytes, '|', payload, ETX
			StringBuffer sb=new StringBuffer();
			sb.append((char)2);
			// The length goes high byte first; 300, for example, becomes chars 1 and 44, and two
			// bytes hold at most 65535.
			sb.append((char)(datalength>>>8));
			sb.append((char)(datalength&0xFF));
			sb.append('|');
			sb.append(data);
			sb.append((char)3);
			p.print(sb.toString());
			p.flush();
			boolean loop = true;
			while(loop){
	            // Spins without sleeping until data arrives, then reads to end of stream; a read
	            // blocked past the 100-second timeout throws into the catch.
	            if(in.ready()){
					int i = 0;
					while((i=in.read())!=-1){
		                System.out.print((char)i);
		            }
	            	loop=false;
	            }
			}
			System.out.println(System.currentTimeMillis() - t);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
