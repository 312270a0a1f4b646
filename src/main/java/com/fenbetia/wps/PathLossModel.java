package com.fenbetia.wps;

import com.fenbetia.CellKey;
import com.fenbetia.CollectionUtils;
import com.fenbetia.ElevationCell;
import com.fenbetia.MacAddress;
import com.fenbetia.NeighborCell;
import com.fenbetia.Pair;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

/*
 * ----------------------------------------
 * Methods for computing estimates based on local models.
 * ----------------------------------------
 */

class PathLossModel implements PositionEstimator {
	
	/**
	 * ------------------------------
	 * Initialize from a buffer.
	 * 
	 * @param buf
	 *            buffer containing the model
	 * @param assetname
	 *            name of the model file, for later verification
	 * 
	 * @throws ModelException
	 *             if the model could not be initialized
	 * ------------------------------
	 */
	
	PathLossModel(ByteBuffer buf, String assetname) throws ModelException {
		byte[] prefix = readValidityHeader(buf);
		verifyChecksum(buf, prefix, assetname);
		BitReader bitReader = BitReader.create(buf, 0L);
		readSections(bitReader);
	}
	
	/**
	 * ------------------------------
	 * Compute the scaling error based on a list of model parts.
	 * 
	 * @param tables
	 *            array of SampleBuffer objects to be used in the estimate
	 * 
	 * @return the scaling error
	 * ------------------------------
	 */
	
	private static double computeScale(SampleBuffer[] tables) {
		return tables.length <= 0 ? Double.POSITIVE_INFINITY : 1.0 / (3.0D * ((1L << tables[0].fieldWidths[1]) - 1L));
	}
	
	/**
	 * ------------------------------
	 * Compute the WiFi model-based location estimate.
	 * 
	 * @param mac
	 *            MAC address of the target access point
	 * @param buf
	 *            input buffer containing the model table
	 * @param tables
	 *            array of SampleBuffer objects to be used in the estimate
	 * @param scale
	 *            the scaling error
	 * 
	 * @return the access point and the scores of the matching table
	 * ------------------------------
	 */
	
	private Pair<AccessPoint, long[]> computeEstimate(MacAddress mac, BitReader buf, SampleBuffer[] tables, double scale) {
		LongTriple key = new LongTriple(mac.getValue());
		MatchResult result = findMatch(key, buf, tables, firstSubModel, apKeyBits, (byte) 24);
		if (result == null) {
			return null;
		}
		int radius = result.values[0] + 18;
		double score;
		if (Double.isInfinite(scale)) {
			score = scale;
		} else {
			score = 0.16666666666666666D + (result.values[1] * scale);
		}
		return Pair.of(new AccessPoint(mac, result.location, radius, score), result.scores);
	}
	
	/**
	 * ------------------------------
	 * Generic local table lookup method used by all estimation functions.
	 * ------------------------------
	 */
	
	private static MatchResult findMatch(LongTriple key, BitReader buf, SampleBuffer[] tables, SubModel subModel, byte keyBits, byte lowBits) {
		// check to make sure given submodel & tables exist
		if ((subModel == null) || (tables == null)) {
			return null;
		}
		// find bin
		int bin = Codec.hashIndex(key.a, lowBits);
		int binIndex = subModel.find(bin, buf);
		if (binIndex < 0) {
			return null;
		}
		// main loop over the tables
		key = new LongTriple(key, binIndex, lowBits);
		for (int i = 0; i < tables.length; ++i) {
			// check each table for a matching entry
			LocationSnapshot loc = Codec.lookup(key, buf, tables[i], keyBits);
			if (loc != null) {
				Codec.moveToFront(tables, i);
				return new MatchResult(loc, tables[0].scores);
			}
		}
		return null;
	}
	
	/**
	 * ------------------------------
	 * Read a WiFi model table from the given buffer.
	 * 
	 * @param offbuf
	 *            reader positioned at the table
	 * @param numscores
	 *            number of scores to read into the table
	 * @param fieldlen
	 *            field widths shared by the tables of a section
	 * @param exptable
	 *            value added to the exponent read from the table
	 * 
	 * @return the table read
	 * ------------------------------
	 */
	
	private static SampleBuffer readTable(BitReader offbuf, int numscores, byte[] fieldlen, int exptable) throws ModelException {
		SampleBuffer table = new SampleBuffer();
		// read header
		int expLen = exptable + offbuf.readField(3);
		table.latitudeBase = offbuf.readCoordinate(com.fenbetia.MathUtil.ceilLog2(180) + expLen);
		table.longitudeBase = offbuf.readCoordinate(com.fenbetia.MathUtil.ceilLog2(360) + expLen);
		table.latitudeBits = offbuf.readField(5);
		table.longitudeBits = offbuf.readField(5);
		offbuf.alignToByte();
		table.offset = Codec.toInt(offbuf.readLong());
		// read scores
		if (numscores > 0) {
			table.scores = new long[numscores];
			for (int i = 0; i < numscores; i++) {
				table.scores[i] = offbuf.readLong();
			}
		}
		table.keysLength = BitReader.toBytes(offbuf.readBlock());
		table.framesLength = BitReader.toBytes(offbuf.readTail());
		if ((table.latitudeBase == 0) && (table.longitudeBase == 0)) {
			throw new ModelException(PathLossModel.stringTable[1]);
		}
		table.fieldWidths = fieldlen;
		table.scale = 1.0 / (1L << expLen);
		return table;
	}
	
	/**
	 * ------------------------------
	 * Read a vector of bytes into memory.
	 * 
	 * @param buf
	 *            the input buffer
	 * @param min
	 *            minimum length of the returned array
	 * 
	 * @return the bytes read, padded with zeros up to min
	 * ------------------------------
	 */
	
	private static byte[] readBytes(BitReader buf, int min) {
		int len = buf.readBits(3);
		byte[] bytes = new byte[Math.max(len, min)];
		for (int i = 0; i < len; ++i) {
			bytes[i] = buf.readField(5);
		}
		buf.alignToByte();
		return bytes;
	}
	
	/**
	 * ------------------------------
	 * Check the expiry day at the current position of the buffer, then return
	 * to the buffer's mark and read the six-byte prefix from there.
	 * ------------------------------
	 */
	
	private static byte[] readValidityHeader(ByteBuffer buf) throws ModelException {
		int expDays = buf.getShort() & 0xffff;
		if (expDays != 0xffff) {
			long currDays = System.currentTimeMillis() / 86400000L;
			if (currDays > expDays) {
				throw new ModelException(PathLossModel.stringTable[3]);
			}
		}
		byte[] prefix = new byte[6];
		((Buffer) buf).reset();
		((Buffer) buf).position(buf.position());
		buf.get(prefix);
		return prefix;
	}
	
	/**
	 * ------------------------------
	 * Read a collection of SampleBuffers from some buffers.
	 * 
	 * @param bufOffset
	 *            input buffer containing the section header and table offsets
	 * @param bufData
	 *            input buffer containing the tables
	 * @param minPayloadLength
	 *            minimum length of the field width array
	 * @param minNumScores
	 *            fewest scores a table may have
	 * @param expTable
	 *            value added to the exponent of each table
	 * ------------------------------
	 */
	private static SampleBuffer[] readTables(BitReader bufOffset, BitReader bufData, int minPayloadLength, int minNumScores, int expTable) throws ModelException {
		// get number of scores
		int numScores = bufOffset.readBits(2);
		if (numScores < minNumScores) {
			throw new ModelException(PathLossModel.stringTable[2]);
		}
		// get field widths
		byte[] fieldlen = readBytes(bufOffset, minPayloadLength);
		int num = bufOffset.readBits(24);
		SampleBuffer[] tables = new SampleBuffer[num];
		for (int i = 0; i < tables.length; i++) {
			int offset = bufOffset.readBits(24) * 8;
			tables[i] = readTable(bufData.skip(offset), numScores, fieldlen, expTable);
		}
		return tables;
	}
	
	/**
	 * ------------------------------
	 * Parse the offsets of the various sections of the PathLossModel.
	 * 
	 * @param buf bit reader for the buffer
	 */
	private void readSections(BitReader buf) throws ModelException {
		// move back by the length stored at the start of the checksum trailer
		buf.skip(-BitReader.toBits(Codec.toInt(buf.slice(buf.position()).seek(-BitReader.TRAILER_BITS).readUnsigned(32))));
		BitReader datbuf = buf.slice(0L, 48L);
		boolean ap = false;
		boolean cell = false;
		while (buf.hasRemaining()) {
			switch (buf.readBits(5)) {
				case 0: {
                    assert (primaryTables == null);
					primaryTables = readTables(buf, datbuf, 2, 0, 15);
					primaryScale = computeScale(primaryTables);
					ap = true;
					break;
				}
				case 1: {
                    assert (secondaryTables == null);
					secondaryTables = readTables(buf, datbuf, 2, 0, 15);
					secondaryScale = computeScale(secondaryTables);
					ap = true;
					break;
				}
				case 2: {
                    assert (tertiaryTables == null);
					tertiaryTables = readTables(buf, datbuf, 2, 1, 15);
					tertiaryScale = computeScale(tertiaryTables);
					ap = true;
					break;
				}
				case 5: {
                    assert (ambiguityTables == null);
					ambiguityTables = readTables(buf, datbuf, 0, 0, 11);
					cell = true;
					break;
				}
				case 6: {
                    assert (neighborTables == null);
					neighborTables = readTables(buf, datbuf, 0, 0, 11);
					cell = true;
					break;
				}
				case 7: {
                    assert (elevationTables == null);
					elevationTables = readTables(buf, datbuf, 0, 0, 11);
					cell = true;
					break;
				}
				case 3:
					// fall through
				case 4:
					ap = true;
					// fall through
				default: {
					// the tables of this section are skipped
					buf.readBits(2);
					readBytes(buf, 0);
					int num = buf.readBits(24);
					for (int i = 0; (i < num); ++i) {
						int offset = buf.readBits(24) * 8;
						datbuf.skip(offset);
					}
					break;
				}
			}
		}
		buf.skip(-BitReader.toBits(Codec.toInt(buf.rewind().readUnsigned(32))));
		if (ap) {
			firstSubModel = new SubModel((byte) 24, buf);
			// key width of lookups in the first submodel
			apKeyBits = (byte) (24 + Math.max(1, com.fenbetia.MathUtil.ceilLog2(firstSubModel.size())));
		}
		if (cell) {
			secondSubModel = new SubModel((byte) 20, buf);
			// key widths of lookups in the second submodel
			int cellOffset = 24 + Math.max(1, com.fenbetia.MathUtil.ceilLog2(secondSubModel.size()));
			if (ambiguityTables != null) {
				ambiguityKeyBits = (byte) (32 + (cellOffset - 24));
			}
			if (neighborTables != null) {
				neighborKeyBits = (byte) (32 + 12 + (cellOffset - 24));
			}
			if (elevationTables != null) {
				elevationKeyBits = (byte) (28 + (cellOffset - 24));
			}
		}
	}
	
	/**
	 * ------------------------------
	 * Read the checksum at the end of the model buffer and verify it.
	 * ------------------------------
	 */
	
	private static void verifyChecksum(ByteBuffer buf, byte[] prefix, String assetname) throws ModelException {
		// read checksum and salt
		((Buffer) buf).position(buf.limit() - 20);
		byte[] salt = new byte[4];
		buf.get(salt);
		byte[] sum = new DigestBuilder().update(prefix).update(salt)
				.update(CollectionUtils.stringToBytes(assetname)).digest();
		byte[] expsum = new byte[sum.length];
		buf.get(expsum);
		// check our computed checksum against the value embedded in the model
		if (!Arrays.equals(expsum, sum)) {
			throw new ModelException(PathLossModel.stringTable[0]);
		}
	}
	
	/**
	 * ------------------------------
	 * Return an estimate for the approximate location of this access point.
	 * 
	 * @param mac
	 *            MAC address of the target access point
	 * @param buf
	 *            input buffer to act as the model table
	 * ------------------------------
	 */
	@Override
	public AccessPoint estimate(MacAddress mac, BitReader buf) {
		Pair<AccessPoint, long[]> result = computeEstimate(mac, buf, primaryTables, primaryScale);
		return result == null ? null : result.first;
	}
	
	/**
	 * ------------------------------
	 * Return an estimate for the cell-tower given its cellid.
	 * 
	 * @param cell
	 *            CellKey identifying the target cell tower
	 * @param buf
	 *            input buffer to act as the model table
	 * ------------------------------
	 */
	@Override
	public CellEstimate estimate(CellKey cell, BitReader buf) {
		LongTriple key = new LongTriple(cell.getId());
		MatchResult result = findMatch(key, buf, ambiguityTables, secondSubModel, ambiguityKeyBits, (byte) 32);
		return result == null ? null : new CellEstimate(cell, result.location);
	}
	
	/**
	 * ------------------------------
	 * Return the neighbor estimate for the cell-tower.
	 * 
	 * @param neighbor
	 *            NeighborCell identifying the target cell tower
	 * @param lo
	 *            second part of the lookup key
	 * @param hi
	 *            third part of the lookup key
	 * @param buf
	 *            input buffer to act as the model table
	 * ------------------------------
	 */
	@Override
	public CellEstimate estimateInRange(NeighborCell neighbor, long lo, long hi, BitReader buf) {
		LongTriple key = new LongTriple(neighbor.getId(), lo, hi);
		MatchResult result = findMatch(key, buf, neighborTables, secondSubModel, neighborKeyBits, (byte) 44);
		return result == null ? null : new CellEstimate(neighbor, result.location, result.keyOffset);
	}
	
	/**
	 * ------------------------------
	 * Return the elevation estimate for the cell-tower.
	 * 
	 * @param elevation
	 *            ElevationCell identifying the target cell tower
	 * @param lo
	 *            second part of the lookup key
	 * @param hi
	 *            third part of the lookup key
	 * @param buf
	 *            input buffer to act as the model table
	 * ------------------------------
	 */
	@Override
	public CellEstimate estimateInRange(ElevationCell elevation, long lo, long hi, BitReader buf) {
		LongTriple key = new LongTriple(elevation.getId(), lo, hi);
		MatchResult result = findMatch(key, buf, elevationTables, secondSubModel, elevationKeyBits, (byte) 28);
		return result == null ? null : new CellEstimate(elevation, result.location, result.keyOffset);
	}
	
	/**
	 * ------------------------------
	 * Return an estimate for the approximate location of this access point.
	 * Uses the input buffer to act as the secondary model table.
	 * 
	 * @param mac
	 *            MAC address of the target access point
	 * @param buf
	 *            input buffer to act as the secondary model table
	 * ------------------------------
	 */
	
	@Override
	public AccessPoint estimateAlternate(MacAddress mac, BitReader buf) {
		Pair<AccessPoint, long[]> result = computeEstimate(mac, buf, secondaryTables, secondaryScale);
		return result == null ? null : result.first;
	}
	
	/**
	 * ------------------------------
	 * Return an estimate for the access point from the tertiary tables.
	 * 
	 * @return the estimate paired with the first score of the matching table
	 * ------------------------------
	 */
	
	@Override
	public Pair<AccessPoint, Integer> candidatesWithScores(MacAddress mac, BitReader buf) throws ModelException {
		Pair<AccessPoint, long[]> result = computeEstimate(mac, buf, tertiaryTables, tertiaryScale);
		return result == null ? null : Pair.of(result.first, Codec.toInt(result.second[0]));
	}
	
	private static final String[] stringTable;
	
	/**
	 * ------------------------------
	 * Various parameters and state objects, kept around for later estimation.
	 * ------------------------------
	 */
	
	private SampleBuffer[] primaryTables;
	private SampleBuffer[] secondaryTables;
	private SampleBuffer[] tertiaryTables;
	private SampleBuffer[] ambiguityTables;
	private SampleBuffer[] neighborTables;
	private SampleBuffer[] elevationTables;
	private SubModel firstSubModel;
	private SubModel secondSubModel;
	private double primaryScale;
	private double secondaryScale;
	private double tertiaryScale;
	private byte apKeyBits;
	private byte ambiguityKeyBits;
	private byte neighborKeyBits;
	private byte elevationKeyBits;
	
	static {
		String[] table = new String[4];
		int i;
		char[] buf = "".toCharArray();
		int len = buf.length;
		i = 0;
		while (i < len) {
			switch (i % 5) {
				case 0:
					buf[i] ^= 'e';
					break;
				case 1:
					buf[i] ^= 6;
					break;
				case 2:
					buf[i] ^= 'p';
					break;
				case 3:
					buf[i] ^= 'F';
					break;
				default:
					buf[i] ^= '|';
			}
			++i;
		}
		table[0] = new String(buf).intern();
		buf = "".toCharArray();
		len = buf.length;
		i = 0;
		while (i < len) {
			switch (i % 5) {
				case 0:
					buf[i] ^= 'e';
					break;
				case 1:
					buf[i] ^= 6;
					break;
				case 2:
					buf[i] ^= 'p';
					break;
				case 3:
					buf[i] ^= 'F';
					break;
				default:
					buf[i] ^= '|';
			}
			++i;
		}
		table[1] = new String(buf).intern();
		buf = "".toCharArray();
		len = buf.length;
		i = 0;
		while (i < len) {
			switch (i % 5) {
				case 0:
					buf[i] ^= 'e';
					break;
				case 1:
					buf[i] ^= 6;
					break;
				case 2:
					buf[i] ^= 'p';
					break;
				case 3:
					buf[i] ^= 'F';
					break;
				default:
					buf[i] ^= '|';
			}
			++i;
		}
		table[2] = new String(buf).intern();
		buf = "".toCharArray();
		len = buf.length;
		i = 0;
		while (i < len) {
			switch (i % 5) {
				case 0:
					buf[i] ^= 'e';
					break;
				case 1:
					buf[i] ^= 6;
					break;
				case 2:
					buf[i] ^= 'p';
					break;
				case 3:
					buf[i] ^= 'F';
					break;
				default:
					buf[i] ^= '|';
			}
			++i;
		}
		table[3] = new String(buf).intern();
		stringTable = table;
	}
	
}
