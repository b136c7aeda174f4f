{
 "tutorialNumber": "102",
 "bookName": "一年级上册 北师大版",
 "units": [
  "1",
  "2",
  "3",
  "4",
  "5",
  "6"
 ]
}