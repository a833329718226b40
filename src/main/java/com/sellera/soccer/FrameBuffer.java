package com.sellera.soccer;

/**
 * 
 * This is not a robust general implementation of a ring-buffer-FIFO!
 * 
 */
public final class FrameBuffer {
	private final Frame[] frames;
	private int capacity = 0;
	/**
	 * count grows up to capacity and then stays there; head is the slot the next frame goes into.
	 */
	private int count = 0; //count is less than capacity until we fill it up!
	private int head = 0;
	
	public FrameBuffer(){			
		frames = new Frame[100];
		capacity = 100;
	}
	/**
	 * The argument is ignored: this constructor always makes room for 150 frames.
	 */
	public FrameBuffer(int capacity){			
		frames = new Frame[150];
		this.capacity = 150;
	}
	
	public final void add(Frame frame){
		frames[head] = frame;		
		head++;
		if(head == this.capacity){
			head = 0;
		}		
		if(count < capacity){
			//we have only filled the frame buffer part-way
			count++;
		}
	}	
	public final Frame latest(){
		// With head at 0 the latest frame sits in the last slot; before anything is added this
		// returns null.
		if (head > 0){
			return frames[head - 1];
		} else {
			//return last added frame
			return frames[capacity - 1];
		}		
	}
	public final Frame[] getRecentFrames(){
		int n = this.count; 
		if(n > this.count){
			n = this.count;
		}
		Frame[] frames = new Frame[n];	
		// Before the buffer fills, the frames are slots 0 to head - 1 in order of arrival.
		if(this.count < this.capacity){
			//then we haven't actually filled the buffer yet
			int from = this.head - n;
			int to = this.head;
			int j = 0;
			for(int i = from; i < to; i++){
				frames[j] = this.frames[i];
				j++;
			}																		
		} else {
			//if it lies entirely within the buffer then we just do a regular from=head,to=head+#
			if((this.head + n) <= this.capacity){
				int from = this.head;
				int to = this.head + n;
				int j = 0;
				for(int i = from; i < to; i++){
					frames[j] = this.frames[i];
					j++;
				}							
			} else {
				//it lies partially within though, so it may need to wrap-around to index '0' at the end of the buffer
				//so get our first-range-to-extract-chunk from 'from' to the end, 
				int from1 = this.head;
				int to1 = this.capacity;
				int j = 0;
				for(int i = from1; i < to1; i++){
					frames[j] = this.frames[i];
					j++;
				}																		
				//then append the remaining frames from the start of the buffer
				int fromLeft = 0;
				//the number needed from this chunk =  n - (capacity - head)
				int toLeft = n - (this.capacity - this.head);
				for(int i = fromLeft; i < toLeft; i++){
					frames[j] = this.frames[i];
					j++;
				}								
			}						
		}
		return frames;
	}
}
