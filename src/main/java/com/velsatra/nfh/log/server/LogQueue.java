/*
 * Buffers log records between the callers of put and one LogConsumer thread, which the single
 * instance starts when the class initialises. put and getAll synchronize on the queue, and the
 * consumer waits on that same monitor.
 */
package com.velsatra.nfh.log.server;

import com.velsatra.nfh.log.valueobject.LogInfo;

import java.util.LinkedList;

/**
 * 存放日志对象的缓存队列,日志队列采用单例模式
 *
 */
public class LogQueue {

	//日志缓冲队列：用来存放日志对象
	private  LinkedList<LogInfo> logList = new LinkedList<LogInfo>();
	//日志消费者线程：从日志队列中取出日志对象，然后写入到数据库
	private LogConsumer logConsumer = new LogConsumer(this);
	
	private static LogQueue instance = new LogQueue();
	public static LogQueue getInstance(){
		return instance;
	}

	private LogQueue(){			
		logConsumer.start();
	}
	
	/**
	 * 把log对象放入到队列中，如果队列已满(大于等于最大队列容量)，则丢弃此日志
	 * @param log
	 */
	public synchronized void put(LogInfo log){
		// Holds at most 5000 records; later ones are dropped until getAll empties the list.
		if(logList.size()<5000){
			logList.add(log);
			notify();
		}		
	}
	
	public synchronized LogInfo[] getAll(){
		LogInfo[] logs=new LogInfo[logList.size()];
		logs = logList.toArray(logs);
		logList.clear();
		return logs;
	}
	
	public int size(){
		return logList.size();
	}
	
}
