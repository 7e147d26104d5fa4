/*
 * Background writer for LogQueue: it sleeps on the queue's monitor until put signals, drains every
 * pending record at once, then inserts them through LogImpl.writeLog on a connection taken from
 * ConnectionManager for each batch, printing and swallowing any error before looping.
 */
package com.velsatra.nfh.log.server;

import com.velsatra.nfh.log.util.ConnectionManager;
import com.velsatra.nfh.log.valueobject.LogInfo;

import java.sql.Connection;

/**
 * 日志消费者线程，从缓冲日志队列中取出日志，写入到数据库
 */
class LogConsumer extends Thread{
	
	private LogQueue logQueue = null;
	public LogConsumer(LogQueue queue){
		this.logQueue = queue;
	}
	
	public void run(){
		
		LogInfo[] logs=null;
		System.out.println("[LogConsumer]: runing... ");
		while(true){
			Connection conn = null;
			try{
				// Checking the size and draining under the queue's lock keeps a put from landing
				// between the two steps.
				synchronized (logQueue) {
					if(logQueue.size()==0){
						System.out.println("[LogConsumer]: waiting... ");
						logQueue.wait();
					}
					System.out.println("[LogConsumer]: begin write... ");
					logs=logQueue.getAll();				
				}
				conn=ConnectionManager.JDBCConnection();
				for(int i=0;i<logs.length;i++){
					LogImpl.writeLog(conn, logs[i]);
					System.out.println("LogConsumer write log :"+logs[i].getCmdId());
				}	
			}catch(Exception e){
				e.printStackTrace();
			}
						
		}
	}
	
	
}
